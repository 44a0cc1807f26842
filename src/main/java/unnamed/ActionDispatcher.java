package unnamed;

/**
 * 把详情页控件的操作以事件发给详情页。
 */
public class ActionDispatcher {
    public static void onBack() {
        BusManager.getInstance().post(new CloseEvent());
    }

    public static void dispatchActionClick() {
        onBack();
    }

    public static void onDownload() {
        BusManager.getInstance().post(new DownloadEvent());
    }

    public static void dispatchDownload() {
        onDownload();
    }

    public static void onSetWallpaper(int type) {
        BusManager.getInstance().post(new SettingEvent());
    }

    public static void dispatchSetWallpaper(int type) {
        onSetWallpaper(type);
    }

    public static void onFavorite() {
        BusManager.getInstance().post(new FavoriteEvent());
    }

    public static void dispatch(int type) {
        BusManager.getInstance().post(new UserGuideEvent(type));
    }

    public static void dispatchToggle(int type) {
        dispatch(type);
    }
}
