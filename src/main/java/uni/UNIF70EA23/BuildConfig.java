package uni.UNIF70EA23;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNIF70EA23";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final int VERSION_CODE = 143;
  public static final String VERSION_NAME = "1.4.3";
  public static final String UTSVersion = "46373045413233";
}
