package unnamed;

import android.view.View;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.real.LazyControlView;

/**
 * 收藏结果显示在该页的控制面板上（有控制面板的页）。
 */
public class FavoriteCallback {
    private final View page;

    public FavoriteCallback(View page) {
        this.page = page;
    }

    public void onResult(boolean favorite) {
        LoadingDialogUtil.dismiss();
        LazyControlView controlView = page.findViewById(R.id.control_view);
        if (controlView != null) {
            controlView.setFavorite(favorite);
        }
    }
}
