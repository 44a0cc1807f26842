/*
 * Reports whether the installed app is marked debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

/**
 * 调试开关：读取应用的 debuggable 标志。
 */
public class DebugFlags {
    public static boolean isDebug() {
        return (AppInit.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
