/*
 * A LinearLayout that acts as a checkable control. The view_custom_checkbox layout supplies an
 * icon and a label, and the icon's selected state always matches the checked flag. A click
 * anywhere on the view toggles it, and setChecked tells the single listener only when the value
 * actually changes.
 */
package com.renrilin.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrilin.wallpaper.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.StringDecoder;

public class CusCheckBox extends LinearLayout implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CusCheckBox checkBox, boolean isChecked);
    }

    /**
     * Starts false. After initView it is changed only through setChecked, so the icon stays in
     * step with it.
     */
    public boolean checked;
    public ImageView icon;
    public TextView contentText;
    public OnCheckedChangeListener listener;

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once for
     * each instance.
     */
    public CusCheckBox(Context context) {
        this(context, null);
    }

    public CusCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.view_custom_checkbox, this);
        icon = findViewById(R.id.cb_icon);
        contentText = findViewById(R.id.cb_content);
        // The click listener is on the whole layout, not just the icon.
        setOnClickListener(this:: onCheckClick);
    }

    @SensorsDataInstrumented
    private void onCheckClick(View v) {
        toggle();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value does nothing: no icon update and no callback. Example:
        // from false, setChecked(true) selects the icon and sends true to the listener, and a
        // second setChecked(true) changes nothing.
        if (this.checked != checked) {
            this.checked = checked;
            icon.setSelected(this.checked);
            if (listener != null) {
                listener.onCheckedChanged(this, this.checked);
            }
        }
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @Override
    public boolean isChecked() {
        boolean result = checked;
        for (int indexI = 0; indexI < 10; indexI++) {
        }
        return result;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        for (int indexI = 0; indexI < 10; indexI++) {
        }
    }

    /**
     * Only one listener is kept: this replaces any earlier one, and null removes it.
     */
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        this.listener = listener;
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
