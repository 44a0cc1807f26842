package unnamed;

/**
 * 应用配置：服务器地址与首页第二个标签的开关。
 * The server address comes from the system property {@code wallpaper.server}; nothing is fixed here.
 */
public class AppConfig {
    public String serverUrl = System.getProperty("wallpaper.server", "");
    public boolean showSecondTab = Boolean.getBoolean("wallpaper.secondTab");
}
