/*
 * Example host: plays the part of the app's script runtime (the host, not rebuilt here) under
 * Robolectric. It reads the plug-in registration from the app's assets, creates each registered
 * module once, and runs the calls of the JSON file named by -Dcalls, printing the data that each
 * callback gets; a call naming an activity starts it by an Intent, as WeChat does.
 * Start: mvn -q test -Dtest=PluginHostExample -Dcalls=FILE
 */
package uni.UNIF70EA23;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Map<String, WXModule> modules = new HashMap<>();

    /** Creates the module registered under the name in the app's assets, as the runtime does. */
    static WXModule createModule(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open("dcloud_uniplugins.json")) {
            JSONObject registration = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
            for (Object group : registration.getJSONArray("nativePlugins")) {
                for (JSONObject plugin : ((JSONObject) group).getJSONArray("plugins").toJavaList(JSONObject.class)) {
                    if ("module".equals(plugin.getString("type")) && name.equals(plugin.getString("name"))) {
                        WXModule module = (WXModule) Class.forName(plugin.getString("class")).newInstance();
                        module.mWXSDKInstance = new WXSDKInstance(context);
                        return module;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no module registered as " + name);
    }

    /** Starts the activity by an Intent for its class name, resolved through the package manager. */
    static Activity startActivity(Context context, String className) throws Exception {
        Intent intent = new Intent().setClassName(context, className);
        ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent)
                .create().get();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String calls = new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), UTF_8);
        for (JSONObject call : JSON.parseArray(calls, JSONObject.class)) {
            if (call.containsKey("activity")) {
                Activity activity = startActivity(app, call.getString("activity"));
                System.out.println(call.getString("activity") + " finished: " + activity.isFinishing()
                        + ", result " + shadowOf(activity).getResultCode());
            } else {
                invoke(call.getString("module"), call.getString("method"), call.getJSONObject("options"));
            }
        }
    }

    private void invoke(String moduleName, String methodName, JSONObject options) throws Exception {
        if (!modules.containsKey(moduleName)) {
            modules.put(moduleName, createModule(app, moduleName));
        }
        WXModule module = modules.get(moduleName);
        JSCallback callback = data -> System.out.println(moduleName + "." + methodName + " -> " + data);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == JSCallback.class ? callback : options;
                }
                method.invoke(module, args);
                return;
            }
        }
        throw new IllegalArgumentException(moduleName + " has no @JSMethod " + methodName);
    }
}
