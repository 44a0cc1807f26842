package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.renrilin.stepaward.module.dialog.coinAward.CoinAwardDialogActivity;
import com.renrilin.wallpaper.realpage.details.view.ChargeWallPaperActivity;
import com.renrilin.wallpaper.realpage.details.view.real.LazyWallpaperActivity;

import java.lang.reflect.Method;

/**
 * 注册应用的组件：ARouter 路由与生命周期回调。
 * ARouter finds its route tables by scanning the APK's dex files (or through its Gradle plugin); where that
 * finds nothing, the tables the annotation processor would generate are added here.
 */
public class ComponentManager {
    public static void registerComponents(Application app) {
        ARouter router = ARouter.getInstance();
        // ARouter's own services: @Autowired injection and the interceptor chain of navigation()
        router.addRouteGroup(new ARouter$$Group$$arouter());
        router.addRouteGroup(atlas -> {
            atlas.put("/wallpaper/detailActivity", activity(LazyWallpaperActivity.class, "/wallpaper/detailActivity", "wallpaper"));
            atlas.put("/wallpaper/charge_detailActivity", activity(ChargeWallPaperActivity.class, "/wallpaper/charge_detailActivity", "wallpaper"));
        });
        router.addRouteGroup(atlas -> atlas.put("/main/Dialog/CoinAwardDialog",
                activity(CoinAwardDialogActivity.class, "/main/Dialog/CoinAwardDialog", "main")));
        try {
            // ARouter looks its interceptor service up once, at the end of init; look it up again now that it is known
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RouteMeta activity(Class<?> destination, String path, String group) {
        return RouteMeta.build(RouteType.ACTIVITY, destination, path, group, null, -1, Integer.MIN_VALUE);
    }

    public static void registerLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        AppInit.getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
