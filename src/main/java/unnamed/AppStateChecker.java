package unnamed;

/**
 * 应用是否在前台（有 Activity 处于 resumed），见 {@link AppLifecycleCallback}。
 */
public class AppStateChecker {
    public static boolean isActive() {
        return AppLifecycleCallback.resumedActivity != null;
    }
}
