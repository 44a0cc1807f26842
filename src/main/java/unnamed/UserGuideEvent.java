/*
 * An immutable event carrying the int passed to ActionDispatcher.dispatch.
 */
package unnamed;

/**
 * 引导与预览切换的事件，见 {@link ActionDispatcher}。
 */
public class UserGuideEvent {
    public final int type;

    public UserGuideEvent(int type) {
        this.type = type;
    }
}
