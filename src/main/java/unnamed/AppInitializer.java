/*
 * Runs deferred library setup; start must run before utilcode's permission and Activity helpers
 * are used.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 延迟执行的应用初始化：初始化各个库在使用前需要的状态。
 */
public class AppInitializer {
    public void start(Application app) {
        // utilcode 的权限、Activity 工具依赖它
        Utils.init(app);
    }
}
