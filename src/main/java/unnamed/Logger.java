package unnamed;

import android.util.Log;

/**
 * 日志输出。
 */
public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }
}
