/*
 * Every public operation goes through fetch. fetch downloads the record's source URL on a
 * single-thread executor, so downloads run one at a time, and saves it under files/wallpapers,
 * named after the URL's last path segment. It then runs the operation's step on the main thread. A
 * non-200 status or an I/O error during download, or an IOException from the step, calls fail;
 * otherwise onSuccess receives the record and the file. download adds no step, setWallpaper
 * applies the file through WallpaperManager, and downloadAndSet copies it for the video live
 * wallpaper and opens the system picker.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.service.VideoWallpaperService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载壁纸文件到应用存储，并设为静态壁纸或（视频）动态壁纸。回调在主线程执行。
 */
public class WallpaperSetter {
    public static final int defaultOption = 0;
    /**
     * Request code for the live-wallpaper picker; the calling activity's onActivityResult receives
     * it.
     */
    public static final int REQUEST_LIVE_WALLPAPER = 1001;

    private static final WallpaperSetter INSTANCE = new WallpaperSetter();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WallpaperSetter getInstance() {
        return INSTANCE;
    }

    /** 壁纸文件在应用存储中的位置 */
    public static File fileFor(String url) {
        // The same URL always maps to the same file, so a later download overwrites it; for a URL
        // ending in /img/a.jpg the file is a.jpg.
        return new File(new File(AppInit.getApplication().getFilesDir(), "wallpapers"), Uri.parse(url).getLastPathSegment());
    }

    public void download(RecordsBean data, DownloadCallback callback, boolean scaleMode, int option) {
        fetch(data, callback, file -> {
        });
    }

    /** @param type 1 主屏，2 锁屏，3 两者 */
    public void setWallpaper(Activity activity, RecordsBean data, int position, DownloadCallback callback, boolean scaleMode, int type) {
        fetch(data, callback, file -> {
            // Type 1 maps to FLAG_SYSTEM, 2 to FLAG_LOCK, and any other value to both.
            int which = type == 1 ? WallpaperManager.FLAG_SYSTEM
                    : type == 2 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
            try (InputStream in = new FileInputStream(file)) {
                // The null crop hint uses the whole image, and true allows the wallpaper to be
                // backed up.
                WallpaperManager.getInstance(activity).setStream(in, null, true, which);
            }
        });
    }

    /** 视频壁纸：交给应用的动态壁纸，由系统的动态壁纸选择页确认，结果回到 activity 的 onActivityResult */
    public void downloadAndSet(Activity activity, RecordsBean data, boolean download, int position, DownloadCallback callback, boolean isSetWallpaper, int type) {
        fetch(data, callback, file -> {
            // Overwrites the file at VideoWallpaperService.videoFile before the picker opens.
            Files.copy(file.toPath(), VideoWallpaperService.videoFile(activity).toPath(), StandardCopyOption.REPLACE_EXISTING);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaperService.class));
            activity.startActivityForResult(intent, REQUEST_LIVE_WALLPAPER);
        });
    }

    private void fetch(RecordsBean data, DownloadCallback callback, FileStep then) {
        executor.execute(() -> {
            File file;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(data.getSourceUrl()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                file = fileFor(data.getSourceUrl());
                // Creates files/wallpapers on first use; if that fails, the copy below throws and
                // fail is called.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                // fail is posted rather than called, which keeps every callback on the main
                // thread.
                MainThread.post(callback::fail);
                return;
            }
            // The step and the callbacks run on the main thread, where downloadAndSet calls
            // startActivityForResult.
            MainThread.post(() -> {
                try {
                    then.run(file);
                } catch (IOException e) {
                    // A failing step reports fail and skips onSuccess, although the downloaded
                    // file stays on disk.
                    callback.fail();
                    return;
                }
                callback.onSuccess(data, file);
            });
        });
    }

    /**
     * Like a consumer of File but allowed to throw IOException, which fetch turns into fail.
     */
    private interface FileStep {
        void run(File file) throws IOException;
    }
}
