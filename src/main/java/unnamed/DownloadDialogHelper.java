/*
 * Builds and shows the target-choice dialog from the item's title and a string-array resource.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.renrilin.wallpaper.R;

/**
 * 选择把壁纸设到主屏、锁屏或两者的对话框。
 */
public class DownloadDialogHelper {
    public static void show(Context context, WallpaperItem item, int wallpaperType, int position, SetTypeCallback callback) {
        // The item index which counts from 0, so tapping the first entry gives type 1 and the
        // third gives 3; dataSaver is always false.
        new AlertDialog.Builder(context)
                .setTitle(item.getData().getTitle())
                .setItems(R.array.wallpaper_targets, (dialog, which) -> callback.onResult(which + 1, false))
                .show();
    }
}
