/*
 * Runs one-time app startup: it stores the config and Application in static fields for the
 * getters, lifts hidden-API limits, initializes MMKV and ARouter, then registers components, the
 * plugin loader and a lifecycle callback, and defers two tasks through TaskScheduler.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;

import me.weishu.reflection.Reflection;

/**
 * 应用初始化器。
 * 负责在应用启动时按顺序初始化关键组件，包括反射限制、存储、路由框架等。
 */
public class AppInit {
    /**
     * 全局应用代理对象
     */
    public static AppConfig delegate;

    /**
     * 应用级 Context
     */
    public static Application application;

    /**
     * 初始化应用所需的核心模块。
     *
     * @param app      应用实例
     * @param config 应用代理对象
     */
    public static void init(Application app, AppConfig config) {
        // 1. 注入全局委托配置
        delegate = config;
        application = app;

        // 2. 解除 Hidden API 访问限制
        Reflection.unseal(app);

        // 3. 初始化轻量级存储引擎（基于 mmkv）
        MMKV.initialize(app);

        // 4. 配置 ARouter 路由
        if (DebugFlags.isDebug()) {
            // ARouter's debug switches are set before ARouter.init, as the library requires.
            ARouter.openLog();      // 打印日志
            ARouter.openDebug();    // 开启调试模式
            ARouter.printStackTrace(); // 输出堆栈
        }
        ARouter.init(app); // 路由初始化

        // 5. 延迟 2 秒执行应用初始化
        TaskScheduler.postDelayed(() -> {
            // Fires 2000 ms later, after the synchronous registration steps below have finished.
            ServiceLocator.getInstance().getAppInitializer().start(app);
        }, 2000L);
        ComponentManager.registerComponents(app);
        // 6. 初始化加载器
        PluginLoader.init(app);

        // 7. 调试模式下延迟执行启动任务
        if (DebugFlags.isDebug()) {
            // Scheduled at 1000 ms, a second earlier than the app initializer task above.
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartupTask.run(app);
                }
            }, 1000L);
        }

        ComponentManager.registerLifecycleCallback(new AppLifecycleCallback());
    }

    /**
     * Returns null until init has run.
     */
    public static AppConfig getDelegate() {
        return delegate;
    }

    public static Application getApplication() {
        return application;
    }
}
