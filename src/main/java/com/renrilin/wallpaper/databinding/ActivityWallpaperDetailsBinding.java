/*
 * Binding for the wallpaper details layout: the constructor looks up the recycler view, ad
 * container, option image and mode text by id once, and getRoot returns the inflated root.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;

/**
 * View binding of {@code R.layout.activity_wallpaper_details}, written as the Android Gradle plugin would generate it.
 */
public final class ActivityWallpaperDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AdContainer adContainer;
    @NonNull
    public final ImageView optionLayout;
    @NonNull
    public final TextView modeText;

    /**
     * Each field keeps the view found at construction and nothing is looked up again, so a view
     * swapped out of the layout later leaves a stale reference here.
     */
    private ActivityWallpaperDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adContainer = rootView.findViewById(R.id.ad_container);
        optionLayout = rootView.findViewById(R.id.option_layout);
        modeText = rootView.findViewById(R.id.mode_text);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the returned root is detached and must be added by the
        // caller, for example through setContentView(binding.getRoot()).
        return new ActivityWallpaperDetailsBinding(inflater.inflate(R.layout.activity_wallpaper_details, null, false));
    }
}
