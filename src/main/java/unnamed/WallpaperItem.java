/*
 * Contract for one detail page that holds a record; WallpaperHelper reads its data and kind, and
 * pushes favorite state back through setFavorite.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

/**
 * 详情页的一页壁纸（静态或动态）。
 */
public interface WallpaperItem {
    /** @param state 2 为预览模式 */
    void setData(RecordsBean data, int state);

    RecordsBean getData();

    /** 1 动态，2 静态 */
    int getWallpaperType();

    /** 下载到应用存储 */
    void download(DownloadCallback callback, boolean scaleMode);

    /** 选择主屏、锁屏或两者后设为壁纸 */
    void setWallpaper(DownloadCallback callback, boolean scaleMode, int position);

    void setFavorite(boolean favorite);

    void reset();
}
