/*
 * Holds one static, unsynchronized boolean that stays false until a caller sets it.
 */
package unnamed;

/**
 * 详情页正在退出的标记。
 */
public class AppExitFlag {
    public static boolean exiting;
}
