/*
 * Inflates a preview layout into this ConstraintLayout and switches it on and off: show() makes it
 * VISIBLE and reset() makes it GONE.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.StringDecoder;

public class WallpaperPreviewView extends ConstraintLayout {
    /**
     * Both formatters take their patterns from StringDecoder and use the default locale, while the
     * calendar is created for Locale.CHINESE.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
    public SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));
    public Calendar calendar = Calendar.getInstance(Locale.CHINESE);


    public WallpaperPreviewView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WallpaperPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WallpaperPreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context ctx) {
        inflate(ctx, R.layout.view_wallpaper_preview, this);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden preview takes up no layout space.
     */
    public void reset() {
        setVisibility(GONE);
    }
}
