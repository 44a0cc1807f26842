/*
 * For a URL ending in /v/a.mp4, the local path checked is files/wallpapers/a.mp4, as built by
 * WallpaperSetter.fileFor.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public class UrlHelper {
    /** 已下载到本地的文件直接播放本地文件，否则使用网络地址 */
    public static String convertUrl(String url) {
        File file = WallpaperSetter.fileFor(url);
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }
}
