/*
 * Applies a favorite result to the page's control panel, after first dismissing any loading
 * dialog. The panel is looked up by id under the page view on every call, and only the two known
 * panel types are updated; any other view, or no view at all, is left untouched.
 */
package unnamed;

import android.view.View;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.real.LazyControlView;
import com.renrilin.wallpaper.view.ControlView;

/**
 * 收藏结果显示在该页的控制面板上（动态页的 LazyControlView 或静态页的 ControlView）。
 */
public class FavoriteCallback {
    private final View page;

    public FavoriteCallback(View page) {
        this.page = page;
    }

    public void onResult(boolean favorite) {
        LoadingDialogUtil.dismissLoading();
        View controlView = page.findViewById(R.id.control_view);
        if (controlView instanceof LazyControlView) {
            ((LazyControlView) controlView).setFavorite(favorite);
        } else if (controlView instanceof ControlView) {
            ((ControlView) controlView).setFavorite(favorite);
        }
    }
}
