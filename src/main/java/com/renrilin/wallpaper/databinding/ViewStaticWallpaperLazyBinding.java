/*
 * Binding for the static wallpaper page's merge layout: it captures the wallpaper image, the
 * overlay preview view and the control view from a root the layout was already inflated into.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.WallpaperPreviewView;
import com.renrilin.wallpaper.view.ControlView;

/**
 * View binding of {@code R.layout.view_static_wallpaper_lazy}, written as the Android Gradle plugin would generate it.
 */
public final class ViewStaticWallpaperLazyBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView wallpaperImage;
    @NonNull
    public final WallpaperPreviewView overlayView;
    @NonNull
    public final ControlView controlView;

    /**
     * Because the root itself is passed in, the merged children are searched for directly under
     * it, and only once.
     */
    private ViewStaticWallpaperLazyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        wallpaperImage = rootView.findViewById(R.id.wallpaper_image);
        overlayView = rootView.findViewById(R.id.overlay_view);
        // LazyControlImpl sets this ControlView's visibility and favorite state when the static
        // page is bound.
        controlView = rootView.findViewById(R.id.control_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** @param rootView the view the {@code <merge>} layout was inflated into */
    @NonNull
    public static ViewStaticWallpaperLazyBinding bind(@NonNull View rootView) {
        return new ViewStaticWallpaperLazyBinding(rootView);
    }
}
