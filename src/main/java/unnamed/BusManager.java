package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用的事件总线（EventBus）。
 */
public class BusManager {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
