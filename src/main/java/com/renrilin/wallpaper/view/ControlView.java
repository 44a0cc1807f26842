/*
 * A bottom control bar for the wallpaper details screen. It inflates its own layout, adds a
 * separate buttons layout into buttonContainer, keeps references to those button views and routes
 * their clicks to ActionDispatcher for back, favorite, set wallpaper and download. Download first
 * checks a runtime permission through PermissionX and asks for it when missing. Callers change the
 * favorite state through setFavorite, which animates, or setFavoriteView, which only updates the
 * icon; both hand their work to MainThread.post.
 */
package com.renrilin.wallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.WidgetControlViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.permissionx.guolindev.PermissionX;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.MainThread;
import unnamed.PermissionUtil;
import unnamed.StringDecoder;
import unnamed.ActionDispatcher;

public class ControlView extends ConstraintLayout {

    public WidgetControlViewBinding binding;
    public ImageView favoriteIcon, wallpaperIcon, downloadButton;
    public TextView favoriteText, downloadText, wallpaperText;

    public ControlView(@NonNull Context context) {
        super(context);
        init();
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Passing this as the parent attaches widget_control_view to this view and returns this
        // view, which the binding below is bound to.
        View rootView = ViewGroup.inflate(getContext(), R.layout.widget_control_view, this);

        // The buttons layout is inflated with no parent and added to buttonContainer by hand. Its
        // views are not fields of the binding, so they are looked up on bottomButtonsView
        // directly.
        View bottomButtonsView = ViewGroup.inflate(getContext(), R.layout.layout_setting_buttons, null);
        binding = WidgetControlViewBinding.bind(rootView);
        binding.buttonContainer.addView(bottomButtonsView);

        // The secondary panel starts hidden.
        binding.secondaryPanel.setVisibility(GONE);

        favoriteIcon = bottomButtonsView.findViewById(R.id.iv_favorite);
        downloadButton = bottomButtonsView.findViewById(R.id.iv_download);
        wallpaperIcon = bottomButtonsView.findViewById(R.id.iv_set_wallpaper);
        favoriteText = bottomButtonsView.findViewById(R.id.tv_favorite);
        downloadText = bottomButtonsView.findViewById(R.id.tv_download);
        wallpaperText = bottomButtonsView.findViewById(R.id.tv_set_wallpaper);
        // Each click handler dispatches the action first, then reports the click to SensorsData.
        binding.actionButton.setOnClickListener(v -> {
            ActionDispatcher.onBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        favoriteIcon.setOnClickListener(v -> {
            ActionDispatcher.onFavorite();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        downloadButton.setOnClickListener(this::onDownloadClick);
        wallpaperIcon.setOnClickListener(v -> {
            ActionDispatcher.onSetWallpaper(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SensorsDataInstrumented
    private void onDownloadClick(View v) {
        // With no context the click is still reported to SensorsData, but nothing else happens.
        if (getContext() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (PermissionX.isGranted(getContext(), StringDecoder.decode(""))) {
            ActionDispatcher.onDownload();
        } else {
            // The cast requires the view to sit in a FragmentActivity; any other host context
            // throws here. The result arrives in onPermissionResult.
            PermissionX.init((FragmentActivity) getContext())
                    .permissions(StringDecoder.decode(""))
                    .request(this::onPermissionResult);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Download continues only if every requested permission was granted; otherwise a tip is shown.
     * The granted and denied lists are not used.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            ActionDispatcher.onDownload();
        } else {
            PermissionUtil.showTip(getContext(), StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setUserGuide(boolean isLike) {
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Favorite and download, icons and labels, are set to GONE so the row closes up. Set wallpaper
     * and back stay visible.
     */
    public void hideActions() {
        favoriteIcon.setVisibility(GONE);
        favoriteText.setVisibility(GONE);
        downloadButton.setVisibility(GONE);
        downloadText.setVisibility(GONE);
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * 设置当前界面的收藏及相关操作。
     * <p>
     * 此方法将根据传入的收藏状态，执行相应的界面更新及动画操作。当壁纸被收藏时，首先播放一个收藏动画，
     * 然后更新收藏图标的选中状态。对于未收藏的状态，则直接更新收藏图标的选中状态。
     *
     * @param collected 是否壁纸已被收藏的标记。true表示已被收藏，false表示未被收藏。
     */
    public void setFavorite(boolean collected) {
        // The Lottie animation plays only when collected is true. For false, only the icon's
        // selected state is cleared.
        MainThread.post(() -> playFavoriteAnimation(collected));

        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void setFavoriteView(boolean favorite) {
        // Updates the icon without any animation, for example to restore a saved state.
        MainThread.post(() -> setFavoriteIcon(favorite));
        if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    private void setFavoriteIcon(boolean favorite) {
        favoriteIcon.setSelected(favorite);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * 封装播放喜欢动画的逻辑。
     *
     * @param like 是否喜欢动画
     */
    private void playFavoriteAnimation(boolean like) {
        // 如果是喜欢动画
        if (like) {
            // 查找喜欢动画的LottieAnimationView实例
            LottieAnimationView lottieView = binding.buttonContainer.findViewById(R.id.lottie_view);
            // 检查LottieAnimationView实例是否存在
            if (lottieView != null) {
                // 显示LottieAnimationView
                lottieView.setVisibility(View.VISIBLE);
                // 添加动画结束后的监听器，用于动画完成后隐藏LottieAnimationView
                lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Every call to playFavoriteAnimation adds a new listener. Removing it
                        // here stops earlier listeners from firing again on later plays.
                        lottieView.removeAnimatorListener(this);
                        // 动画结束后隐藏LottieAnimationView
                        lottieView.setVisibility(View.GONE);

                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println(StringDecoder.decode(""));
                        }
                    }
                });
                // 启动播放动画
                lottieView.playAnimation();

            }
        }
        // 无论是否喜欢，都更新喜欢图标的状态
        favoriteIcon.setSelected(like);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkState() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
