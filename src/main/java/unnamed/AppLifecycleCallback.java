/*
 * Tracks the foreground Activity in one static field, which resume sets and pause clears; the
 * other lifecycle events leave it alone, and AppStateChecker reads the field to decide whether the
 * app is in the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前在前台的 Activity。
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public static Activity resumedActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Because of this identity check, a late pause from an older Activity cannot clear a newer
        // one that is already recorded.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
