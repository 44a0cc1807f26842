/*
 * Runs the app under Robolectric and prints each observed fact instead of asserting it. In order
 * it looks at the application and AppInit, MMKV storage, three ARouter routes, the 2 s utilcode
 * start-up, the 1 s debug task after forcing the debuggable flag, and last the HomeActivity
 * launcher against a WallpaperServer on the sample catalogue. The launcher part drives the main
 * looper for a fixed number of rounds and reports a NullPointerException from the first category
 * page as a printed stop rather than a failure; the server is stopped whether or not that
 * exception occurs.
 */
package com.renrilin.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.renrilin.wallpaper.bean.WallPaperCategoryBean;
import com.renrilin.wallpaper.realpage.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppInit;
import wallpaperserver.WallpaperServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): Robolectric creates the app from the manifest, then the
 * launcher is started against the server stand-in on the sample catalogue, and what they show is printed.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print("application: " + app.getClass().getName() + ", AppInit ran: " + (AppInit.getApplication() == app));
        // A round trip through the default MMKV instance: the printed value is true only if encode
        // and decode reach the same store.
        MMKV.defaultMMKV().encode("start", true);
        print("storage (MMKV stand-in) works: " + MMKV.defaultMMKV().decodeBool("start"));
        for (String route : new String[]{"/wallpaper/detailActivity", "/wallpaper/charge_detailActivity", "/main/Dialog/CoinAwardDialog"}) {
            Postcard postcard = ARouter.getInstance().build(route);
            LogisticsCenter.completion(postcard);
            print("route " + route + " -> " + postcard.getDestination().getSimpleName());
        }
        // Same 1999 ms and 1 ms split as AppStartTest, so the two printed lines show the state on
        // each side of the 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        print("after 1.999 s: utilcode initialised: " + utilsReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        print("after 2 s: utilcode initialised: " + utilsReady());
        print("debuggable: " + ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                + ", debug task ran: " + !ShadowLog.getLogsForTag("StartupTask").isEmpty());
        // On a non-debuggable build the debug task has not run, so the flag is set and init
        // repeated; 1000 ms then covers its 1 s delay.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppInit.init(app, new AppConfig());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        print("made debuggable and started again: debug task ran after 1 s: " + !ShadowLog.getLogsForTag("StartupTask").isEmpty());

        // The path is relative, so it resolves against the process's working directory.
        WallpaperServer server = WallpaperServer.start(new File("stubs/wallpaperserver/sample/catalogue.json"));
        // Set before the launcher is built, so the home screen's requests go to this server.
        AppInit.getDelegate().serverUrl = server.url();
        print("server stand-in: " + server.url());
        ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).create().start();
        // The launcher's first fragment is taken as the home page, whose root view is cast to
        // ViewPager2 to count the type tabs.
        Fragment home = launcher.get().getSupportFragmentManager().getFragments().get(0);
        print("home: " + ((ViewPager2) home.requireView()).getAdapter().getItemCount() + " type tab(s)");
        try {
            launcher.resume().visible();
            // 300 rounds of 10 ms virtual time plus 5 ms real sleep, giving the server's threads
            // time to answer between looper runs.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
        } catch (NullPointerException e) {
            printCategories(home);
            print("the first category page stopped: " + e + " at " + e.getStackTrace()[0]
                    + " (its arguments are read under hidden, empty keys)");
        } finally {
            server.stop();
        }
    }

    /**
     * For each child fragment of home whose view is a ViewPager2 with an adapter, reads the
     * adapter's private mTitleList by reflection and prints the category names with the tab's type
     * argument.
     */
    private static void printCategories(Fragment home) {
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            View pager = tab.getView();
            if (pager instanceof ViewPager2 && ((ViewPager2) pager).getAdapter() != null) {
                List<WallPaperCategoryBean> categories = ReflectionHelpers.getField(((ViewPager2) pager).getAdapter(), "mTitleList");
                StringBuilder names = new StringBuilder();
                for (WallPaperCategoryBean category : categories) {
                    names.append(' ').append(category.getName());
                }
                print("tab of type " + tab.requireArguments().getInt("type") + ": " + categories.size() + " category page(s):" + names);
            }
        }
    }

    /**
     * Treats more than one registered lifecycle callback as utilcode being initialised, which is
     * right only if exactly one was registered before it.
     */
    private static boolean utilsReady() {
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        return callbacks.size() > 1;
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
