/*
 * Logs the package name and the configured server URL at debug level under the tag StartupTask.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * 调试模式下的启动任务：记录应用启动时的配置。
 */
public class StartupTask {
    public static void run(Application app) {
        Log.d("StartupTask", app.getPackageName() + " started, server " + AppInit.getDelegate().serverUrl);
    }
}
