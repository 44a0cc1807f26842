/*
 * Shows a permission-denied tip as a long toast in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class PermissionUtil {
    /** 权限被拒绝时的提示 */
    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }
}
