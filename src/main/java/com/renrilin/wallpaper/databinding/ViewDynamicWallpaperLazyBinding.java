/*
 * Binding for the dynamic wallpaper page's merge layout: bind wraps a view that already holds the
 * inflated children and finds the video container, cover image, loading bar and control view by
 * id.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.real.LazyControlView;

/**
 * View binding of {@code R.layout.view_dynamic_wallpaper_lazy}, written as the Android Gradle plugin would generate it.
 */
public final class ViewDynamicWallpaperLazyBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final LazyControlView controlView;

    /**
     * No inflation happens here, so the layout must be inflated into rootView before bind;
     * otherwise findViewById returns null for each id.
     */
    private ViewDynamicWallpaperLazyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        videoContainer = rootView.findViewById(R.id.video_container);
        coverImage = rootView.findViewById(R.id.cover_image);
        loadingView = rootView.findViewById(R.id.loading_view);
        // LazyControlImpl reads controlView from this binding to set its visibility and favorite
        // state.
        controlView = rootView.findViewById(R.id.control_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** @param rootView the view the {@code <merge>} layout was inflated into */
    @NonNull
    public static ViewDynamicWallpaperLazyBinding bind(@NonNull View rootView) {
        return new ViewDynamicWallpaperLazyBinding(rootView);
    }
}
