/*
 * An eagerly created singleton that owns one AppInitializer, so every caller of getAppInitializer
 * gets the same instance.
 */
package unnamed;

/**
 * 应用级服务的获取入口。
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private final AppInitializer appInitializer = new AppInitializer();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public AppInitializer getAppInitializer() {
        return appInitializer;
    }
}
