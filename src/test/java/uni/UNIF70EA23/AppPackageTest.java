/*
 * Checks under Robolectric that the app's manifest, resources and plug-in registration fit
 * together. WeChat callback activities must be exported with the translucent theme and finish when
 * started by Intent. The name, icon, theme and version must resolve through R and BuildConfig, and
 * the registered module name must yield a printModule.
 */
package uni.UNIF70EA23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.velderel.printchecker.printModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts a WeChat callback activity as WeChat does, after checking it is exported with its theme. */
    private Activity startAsWeChat(String className) throws Exception {
        // WeChat runs in another app, so the activity is looked up in the manifest and must be
        // exported before it is started by an Intent; Robolectric's create runs its onCreate.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, className), 0);
        assertTrue(info.exported);
        assertEquals(R.style.DCloudTranslucentTheme, info.getThemeResource());
        return PluginHostExample.startActivity(app, className);
    }

    @Test
    public void weChatSignInReplyFinishes() throws Exception {
        assertTrue(startAsWeChat("uni.UNIF70EA23.wxapi.WXEntryActivity").isFinishing());
    }

    @Test
    public void weChatPayReplyAnswersUnpaidAndFinishes() throws Exception {
        Activity activity = startAsWeChat("uni.UNIF70EA23.wxapi.WXPayEntryActivity");
        assertTrue(activity.isFinishing());
        // The pay reply is expected to report no payment as RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void nameIconThemeAndVersionResolveThroughRAndBuildConfig() throws Exception {
        assertEquals("UNIF70EA23", app.getString(R.string.app_name));
        assertNotNull(app.getDrawable(R.drawable.icon));
        assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
        assertEquals(R.style.DCloudActivityTheme, app.getApplicationInfo().theme);
        PackageInfo info = app.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        // The installed package's long version code and version name must match BuildConfig, so
        // the manifest and the build agree.
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }

    @Test
    public void theRegisteredModuleIsPrintModule() throws Exception {
        // createModule looks the name up in dcloud_uniplugins.json in the assets and throws
        // IllegalArgumentException if no module is registered under it.
        assertTrue(PluginHostExample.createModule(app, "printModule") instanceof printModule);
    }
}
