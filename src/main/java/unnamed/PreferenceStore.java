/*
 * Writes booleans to the private settings preferences file; apply writes to disk asynchronously,
 * so the call returns before the write finishes.
 */
package unnamed;

import android.content.Context;

/**
 * 应用设置（SharedPreferences）。
 */
public class PreferenceStore {
    public static void putBoolean(String key, boolean value) {
        AppInit.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
