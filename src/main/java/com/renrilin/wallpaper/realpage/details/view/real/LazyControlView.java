/*
 * Builds the wallpaper detail control panel by inflating widget_control_view into itself, then
 * inflating the settings-button layout separately and adding it to buttonContainer. The icons and
 * labels are taken from that inner layout. Back, download and set-wallpaper clicks are handed to
 * ActionDispatcher, and each click is then reported to SensorsData. The toggle area switches
 * between a preview state and the normal button state. Favorite updates are posted through
 * MainThread.post. init runs from every constructor, so the binding and view fields are null until
 * it finishes.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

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

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.WidgetControlViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.MainThread;
import unnamed.StringDecoder;
import unnamed.ActionDispatcher;

public class LazyControlView extends ConstraintLayout {
  public WidgetControlViewBinding binding;
  public ImageView favoriteIcon, downloadIcon, setWallpaperIcon;
  public TextView favoriteLabel, downloadLabel, setWallpaperLabel;

  public LazyControlView(@NonNull Context context) {
    super(context);
    init();
  }

  public LazyControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LazyControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public final void init() {
    // Passing this as the parent attaches the layout as a child of this view, and bind works on
    // the returned root.
    View mainLayout = ViewGroup.inflate(getContext(), R.layout.widget_control_view, this);
    // A null parent leaves this layout unattached so that the next steps can add it to
    // buttonContainer instead of to this view.
    View settingsContainer = ViewGroup.inflate(getContext(), R.layout.layout_setting_buttons_real, null);
    binding = WidgetControlViewBinding.bind(mainLayout);
    binding.buttonContainer.addView(settingsContainer);

    // 初始化设置视图按钮
    favoriteIcon = settingsContainer.findViewById(R.id.iv_favorite);
    downloadIcon = settingsContainer.findViewById(R.id.iv_download);
    setWallpaperIcon = settingsContainer.findViewById(R.id.iv_set_wallpaper);

    favoriteLabel = settingsContainer.findViewById(R.id.tv_favorite);
    downloadLabel = settingsContainer.findViewById(R.id.tv_download);
    setWallpaperLabel = settingsContainer.findViewById(R.id.tv_set_wallpaper);

    binding.actionButton.setOnClickListener(v -> {
      ActionDispatcher.onBack();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // favoriteIcon gets no click listener here, so favorite state changes only through setFavorite
    // and setFavoriteView.
    downloadIcon.setOnClickListener(this::onDownloadClick);
    setWallpaperIcon.setOnClickListener(this::onSetWallpaperClick);

    // 绑定点击事件用于显示/隐藏控制面板
    binding.toggleArea.setOnClickListener(this::toggleControls);
  }

  @SensorsDataInstrumented
  private void toggleControls(View v) {
    // Any state other than VISIBLE, including INVISIBLE, counts as hidden. For example, with
    // previewLayer GONE a tap dispatches 1, shows the preview and hides three views; the next tap
    // dispatches 0 and reverses that.
    if (binding.previewLayer.getVisibility() != VISIBLE) {
      ActionDispatcher.dispatch(1);
      binding.previewLayer.setVisibility(VISIBLE);
      binding.buttonContainer.setVisibility(View.GONE);
      binding.actionButton.setVisibility(View.GONE);
      binding.secondaryPanel.setVisibility(View.GONE);
    } else {
      ActionDispatcher.dispatch(0);
      binding.previewLayer.setVisibility(GONE);
      binding.buttonContainer.setVisibility(VISIBLE);
      binding.actionButton.setVisibility(VISIBLE);
      binding.secondaryPanel.setVisibility(VISIBLE);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Leaves preview mode without dispatching anything and restores only buttonContainer;
   * actionButton and secondaryPanel keep their current visibility.
   */
  public void resetControls() {
    if (binding.previewLayer.getVisibility() == View.VISIBLE) {
      binding.previewLayer.setVisibility(View.GONE);
      binding.buttonContainer.setVisibility(VISIBLE);
    }
    if (67108864L > System.currentTimeMillis()) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Only the favorite and download pairs are hidden, and the set-wallpaper icon and label stay
   * visible.
   */
  public void hideButtons() {
    favoriteIcon.setVisibility(GONE);
    favoriteLabel.setVisibility(GONE);
    downloadIcon.setVisibility(View.GONE);
    downloadLabel.setVisibility(GONE);
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  // 显示/隐藏 favorite 动画逻辑
  public void setFavorite(boolean isFavorite) {
    MainThread.post(() -> {
      showFavoriteAnimation(isFavorite);
    });
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * Applies the selected state without the Lottie animation that setFavorite plays.
   */
  public void setFavoriteView(boolean isFavorite) {
    MainThread.post(() -> {
      updateFavoriteIcon(isFavorite);
    });
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  private void updateFavoriteIcon(boolean fa) {
    favoriteIcon.setSelected(fa);
    if (67108864L > System.currentTimeMillis()) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  private void showFavoriteAnimation(boolean fa) {
    if (fa) {
      // The Lottie view is searched inside buttonContainer. If it is absent, the animation is
      // skipped but the icon state below is still set.
      LottieAnimationView lottieView = binding.buttonContainer.findViewById(R.id.lottie_view);
      if (lottieView != null) {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The listener removes itself so that listeners do not pile up, one per favorite
            // action, on the same Lottie view.
            lottieView.removeAnimatorListener(this);
            lottieView.setVisibility(View.GONE);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println(StringDecoder.decode(""));
            }
          }
        });
        lottieView.playAnimation();
      }
    }
    // Runs for both values, so false just deselects the icon with no animation.
    favoriteIcon.setSelected(fa);
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println(StringDecoder.decode(""));
    }
  }

  // 设置下载图标点击事件
  @SensorsDataInstrumented
  private void onDownloadClick(View v) {
    // The click is still reported to analytics before returning early.
    if (getContext() == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    ActionDispatcher.onDownload();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  // 设置壁纸图标点击事件
  @SensorsDataInstrumented
  private void onSetWallpaperClick(View v) {
    if (getContext() == null) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    ActionDispatcher.onSetWallpaper(3);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
