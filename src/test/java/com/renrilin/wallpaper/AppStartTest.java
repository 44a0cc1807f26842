/*
 * Checks under Robolectric what application start-up does: the manifest's application is a
 * WallpaperApplication that AppInit has recorded, ARouter resolves three routes to their
 * activities, and the delayed start-up tasks fire at their delays. Timing is checked by advancing
 * the main looper's virtual clock with idleFor and looking on each side of a delay, so a task
 * posted with any other delay fails one of the two assertions. Lifecycle callbacks are counted by
 * reflection on the Application's private list, and the debug task is detected through ShadowLog
 * entries under its tag.
 */
package com.renrilin.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.stepaward.module.dialog.coinAward.CoinAwardDialogActivity;
import com.renrilin.wallpaper.realpage.details.view.ChargeWallPaperActivity;
import com.renrilin.wallpaper.realpage.details.view.real.LazyWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppInit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric builds this from the manifest before each test, so AppInit has already been
     * given it when a test body starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theApplicationFromTheManifestRunsAppInit() {
        assertTrue(app instanceof WallpaperApplication);
        assertSame(app, AppInit.getApplication());
        assertEquals(LazyWallpaperActivity.class, destination("/wallpaper/detailActivity"));
        assertEquals(ChargeWallPaperActivity.class, destination("/wallpaper/charge_detailActivity"));
        assertEquals(CoinAwardDialogActivity.class, destination("/main/Dialog/CoinAwardDialog"));

        // the deferred initializer (utilcode's Utils registers its lifecycle callbacks) waits 2 s
        int callbacks = lifecycleCallbacks();
        // Split as 1999 ms then 1 ms: the count must not change before the 2 s mark and must grow
        // by exactly one at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(callbacks, lifecycleCallbacks());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(callbacks + 1, lifecycleCallbacks());
    }

    @Test
    public void theDebugTaskRunsAfterOneSecondOnlyWhenDebuggable() {
        // The manifest build is not debuggable, so even at 3 s, well past the 1 s delay, no
        // StartupTask log appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(startupLogged());

        // The flag is set before init is called a second time, so that this run sees a debuggable
        // app; the 999 ms and 1 ms split then pins the delay at exactly 1 s.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppInit.init(app, new AppConfig());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(startupLogged());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(startupLogged());
    }

    /**
     * Resolves a route without starting anything: completion fills the postcard from ARouter's
     * route table, including the destination class.
     */
    private static Class<?> destination(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    /**
     * Reads Application's private list of registered ActivityLifecycleCallbacks; only its size is
     * used, as a before and after count.
     */
    private int lifecycleCallbacks() {
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        return callbacks.size();
    }

    private static boolean startupLogged() {
        return ShadowLog.getLogsForTag("StartupTask").size() > 0;
    }
}
