/*
 * One instance per activity: the constructor hooks into the activity lifecycle once, and each bind
 * call updates the page just selected. A bound dynamic page also becomes the target of that
 * lifecycle hook.
 */
package com.renrilin.wallpaper.realpage.details.control.impl;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renrilin.wallpaper.realpage.details.view.real.LazyControlView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyUserGuideView;
import com.renrilin.wallpaper.view.ControlView;

import unnamed.ActionDispatcher;
import unnamed.FavoriteManager;

/**
 * 选中的动态壁纸页：播放它的视频（随页面暂停、恢复），设置它的控制面板，首次进入时开始用户引导；
 * 选中的静态壁纸页：设置它的控制面板。
 */
public class LazyControlImpl {
    private LazyDynamicWallpaperView boundView;

    /**
     * The activity must be a LifecycleOwner, such as a FragmentActivity, or the cast throws.
     */
    public LazyControlImpl(Activity activity) {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Events before the first dynamic bind are ignored; after that, only the most recently
            // bound dynamic view is paused or resumed.
            if (boundView == null) {
                return;
            }
            if (event == Lifecycle.Event.ON_PAUSE) {
                boundView.pauseVideo();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                boundView.playVideo();
            }
        });
    }

    public void bind(LazyDynamicWallpaperView view, int position, boolean showControls) {
        // Replaces any earlier bound view, so the previous page no longer follows pause and
        // resume.
        boundView = view;
        LazyControlView controlView = view.binding.controlView;
        controlView.setVisibility(showControls ? View.VISIBLE : View.GONE);
        controlView.setFavoriteView(FavoriteManager.getInstance().isFavorite(view.getData()));
        view.playVideoAt(position, true);
        // LazyUserGuideView.stage is static, so this check is shared by every guide view in the
        // process rather than kept per page.
        if (showControls && LazyUserGuideView.stage == 0) {
            LazyUserGuideView guide = controlView.binding.secondaryPanel;
            // Guide actions are forwarded to ActionDispatcher.dispatch.
            guide.listener = ActionDispatcher::dispatch;
            guide.setStage(1);
        }
    }

    public void bind(LazyStaticWallpaperView view, boolean showControls) {
        ControlView controlView = view.binding.controlView;
        controlView.setVisibility(showControls ? View.VISIBLE : View.GONE);
        controlView.setFavoriteView(FavoriteManager.getInstance().isFavorite(view.getData()));
    }
}
