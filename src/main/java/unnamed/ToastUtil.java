/*
 * Both public methods post the toast to the main thread with the application as its context, so
 * they may be called from any thread.
 */
package unnamed;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        MainThread.post(() -> Toast.makeText(AppInit.getApplication(), message, duration).show());
    }
}
