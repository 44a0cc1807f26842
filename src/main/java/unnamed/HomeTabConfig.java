/*
 * Reads the showSecondTab flag from the delegate returned by AppInit.
 */
package unnamed;

/**
 * 首页标签的设置。
 */
public class HomeTabConfig {
    public static boolean showSecondTab() {
        return AppInit.getDelegate().showSecondTab;
    }
}
