/*
 * Each static method posts one new event object on the default EventBus, so the controls never
 * hold a reference to the detail page; subscribers on that bus receive it, and dispatch also
 * carries its int in a UserGuideEvent.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 把详情页控件的操作以事件发给详情页。
 */
public class ActionDispatcher {
    public static void onBack() {
        EventBus.getDefault().post(new CloseEvent());
    }

    public static void onDownload() {
        EventBus.getDefault().post(new DownloadEvent());
    }

    public static void onSetWallpaper(int type) {
        EventBus.getDefault().post(new SettingEvent());
    }

    public static void onFavorite() {
        EventBus.getDefault().post(new FavoriteEvent());
    }

    public static void dispatch(int type) {
        EventBus.getDefault().post(new UserGuideEvent(type));
    }
}
