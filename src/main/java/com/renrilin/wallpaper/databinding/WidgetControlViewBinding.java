/*
 * Binding for the control widget's merge layout: bind takes a root that already holds the inflated
 * children and finds the toggle area, preview layer, button container, action button and secondary
 * panel by id once.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.real.LazyUserGuideView;

/**
 * View binding of {@code R.layout.widget_control_view}, written as the Android Gradle plugin would generate it.
 */
public final class WidgetControlViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View toggleArea;
    @NonNull
    public final View previewLayer;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final View actionButton;
    /**
     * LazyControlImpl uses this panel as the user guide view; it sets the panel's listener and
     * stage when a dynamic page is bound with controls shown while the guide stage is still 0.
     */
    @NonNull
    public final LazyUserGuideView secondaryPanel;

    /**
     * The lookups run once, so each field keeps the view that was found at bind time.
     */
    private WidgetControlViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        toggleArea = rootView.findViewById(R.id.toggle_area);
        previewLayer = rootView.findViewById(R.id.preview_layer);
        buttonContainer = rootView.findViewById(R.id.button_container);
        actionButton = rootView.findViewById(R.id.action_button);
        secondaryPanel = rootView.findViewById(R.id.secondary_panel);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** @param rootView the view the {@code <merge>} layout was inflated into */
    @NonNull
    public static WidgetControlViewBinding bind(@NonNull View rootView) {
        return new WidgetControlViewBinding(rootView);
    }
}
