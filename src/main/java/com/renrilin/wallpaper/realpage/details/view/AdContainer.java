/*
 * A FrameLayout with no added behavior, offering only the Context and AttributeSet constructor
 * that layout inflation calls.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 详情页放广告的容器。
 */
public class AdContainer extends FrameLayout {
    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
