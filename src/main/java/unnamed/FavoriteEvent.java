package unnamed;

/**
 * 详情页控制面板发出的事件，见 {@link ActionDispatcher}。
 */
public class FavoriteEvent {
}
