/*
 * Sets the window's system UI flags as a whole rather than merging them: true applies the
 * immersive set, and false resets to SYSTEM_UI_FLAG_VISIBLE, which clears them all.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式全屏：隐藏状态栏与导航栏。
 */
public class ImmersiveModeHelper {
    /**
     * STICKY lets an edge swipe show the bars briefly without leaving the mode.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void setImmersive(Activity activity, boolean immersive) {
        activity.getWindow().getDecorView().setSystemUiVisibility(immersive ? IMMERSIVE : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
