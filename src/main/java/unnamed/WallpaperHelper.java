/*
 * Drives the detail page's actions for one Activity. download asks for a target through the choice
 * dialog and passes on only the chosen type. setAsWallpaper sends dynamic wallpapers (type 1)
 * through the live-wallpaper flow and all others through a direct set. toggleFavorite pushes the
 * negated stored favorite state onto the item.
 */
package unnamed;

import android.app.Activity;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;

import java.io.File;
import java.util.function.IntConsumer;

/**
 * 详情页的下载、设置壁纸与收藏。
 */
public class WallpaperHelper {
    private final Activity activity;

    /** @param adContainer the page's ad container; the ad SDK is not part of this build */
    public WallpaperHelper(Activity activity, AdContainer adContainer) {
        this.activity = activity;
    }

    /** 先选择设到主屏、锁屏或两者，再把选择交给 onSelected */
    public void download(WallpaperItem item, IntConsumer onSelected) {
        // The dialog's dataSaver flag is dropped, so onSelected receives only 1, 2 or 3.
        DownloadDialogHelper.show(activity, item, item.getWallpaperType(), 0, (type, dataSaver) -> onSelected.accept(type));
    }

    /** 已下载的壁纸设到所选位置；视频壁纸的结果回到 onActivityResult */
    public void setAsWallpaper(WallpaperItem item, int type, int mode) {
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(RecordsBean data, File file) {
                // For dynamic wallpapers, success only means the live-wallpaper picker was opened;
                // the outcome arrives through onActivityResult, so no toast is shown yet.
                if (item.getWallpaperType() != 1) {
                    applyResult(item, mode);
                }
            }

            @Override
            public void fail() {
                ToastUtil.show(activity.getString(R.string.wallpaper_set_failed));
            }
        };
        if (item.getWallpaperType() == 1) {
            WallpaperSetter.getInstance().downloadAndSet(activity, item.getData(), true, 0, callback, true, type);
        } else {
            WallpaperSetter.getInstance().setWallpaper(activity, item.getData(), 0, callback, false, type);
        }
    }

    public void applyResult(WallpaperItem item, int mode) {
        LoadingDialogUtil.dismissLoading();
        ToastUtil.show(activity.getString(R.string.wallpaper_set));
    }

    public void toggleFavorite(WallpaperItem item) {
        // Reads the stored state and passes its negation to the item; this method does not write
        // to the store.
        item.setFavorite(!FavoriteManager.getInstance().isFavorite(item.getData()));
    }
}
