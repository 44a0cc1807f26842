/*
 * Holds direct references to four views of the activity_charge_wallpaper layout, found by id once
 * when inflate builds the binding; getRoot returns the inflated root for the activity to show.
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
 * View binding of {@code R.layout.activity_charge_wallpaper}, written as the Android Gradle plugin would generate it.
 */
public final class ActivityChargeWallpaperBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView rvWallpaper;
    @NonNull
    public final AdContainer adContainer;
    @NonNull
    public final ImageView ivSetCall;
    @NonNull
    public final TextView tvSetCall;

    /**
     * Each lookup searches the root and its descendants once, so later changes to the hierarchy
     * are not reflected in these fields.
     */
    private ActivityChargeWallpaperBinding(@NonNull View rootView) {
        this.rootView = rootView;
        rvWallpaper = rootView.findViewById(R.id.rv_wallpaper);
        adContainer = rootView.findViewById(R.id.ad_container);
        ivSetCall = rootView.findViewById(R.id.iv_set_call);
        tvSetCall = rootView.findViewById(R.id.tv_set_call);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChargeWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back unattached and its layout_
        // attributes have no parent to apply to, so the caller must add it, for example with
        // setContentView.
        return new ActivityChargeWallpaperBinding(inflater.inflate(R.layout.activity_charge_wallpaper, null, false));
    }
}
