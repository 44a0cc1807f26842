/*
 * Wraps one Handler bound to the main Looper, so every posted or delayed task runs on the main
 * thread; MainThread and TaskScheduler share this Handler by subclassing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务调度。
 */
public class GuideScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // A null task is skipped, so callers may pass a field that was never set.
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }
}
