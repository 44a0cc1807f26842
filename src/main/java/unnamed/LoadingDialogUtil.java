/*
 * Keeps at most one loading dialog in a static field: showing a new one dismisses the previous one
 * first, and dismissing always clears the field.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载中对话框，同一时间只显示一个。
 */
public class LoadingDialogUtil {
    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        dismissLoading();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so no reference to its
        // Activity remains.
        dialog = null;
    }
}
