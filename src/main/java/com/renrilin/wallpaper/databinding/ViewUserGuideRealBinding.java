/*
 * Binding for the user guide merge layout: four step texts and a next button, looked up by id once
 * in a root that the layout was already inflated into.
 */
package com.renrilin.wallpaper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;

/**
 * View binding of {@code R.layout.view_user_guide_real}, written as the Android Gradle plugin would generate it.
 */
public final class ViewUserGuideRealBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView guideStep1;
    @NonNull
    public final TextView guideStep2;
    @NonNull
    public final TextView guideStep3;
    @NonNull
    public final TextView guideStep4;
    @NonNull
    public final Button nextButton;

    /**
     * bind must follow inflation into rootView, because the lookups run only here and views added
     * later are not picked up.
     */
    private ViewUserGuideRealBinding(@NonNull View rootView) {
        this.rootView = rootView;
        guideStep1 = rootView.findViewById(R.id.guide_step1);
        guideStep2 = rootView.findViewById(R.id.guide_step2);
        guideStep3 = rootView.findViewById(R.id.guide_step3);
        guideStep4 = rootView.findViewById(R.id.guide_step4);
        nextButton = rootView.findViewById(R.id.next_button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** @param rootView the view the {@code <merge>} layout was inflated into */
    @NonNull
    public static ViewUserGuideRealBinding bind(@NonNull View rootView) {
        // Each call builds a new binding and repeats all five lookups.
        return new ViewUserGuideRealBinding(rootView);
    }
}
