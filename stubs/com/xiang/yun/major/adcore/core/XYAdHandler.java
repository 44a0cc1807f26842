package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

import unnamed.AdEventListener;
import unnamed.AdViewBinder;

/**
 * Stand-in for the ad SDK's handler (the ad service is not rebuilt). {@code O00000()} loads: the ad is
 * "loaded" at once and onAdLoaded follows on the main thread. {@code oOoOoO00(activity)} shows it: with a
 * view binder, a plain "AD" view in the binder's container; without one (a video ad), a plain "AD" dialog whose
 * closing calls onAdClosed.
 */
public class XYAdHandler {
    private final Activity activity;
    private final XYAdRequest request;
    private final AdViewBinder binder;
    private final AdEventListener listener;

    public XYAdHandler(Activity activity, XYAdRequest request, AdViewBinder binder, AdEventListener listener) {
        this.activity = activity;
        this.request = request;
        this.binder = binder;
        this.listener = listener;
    }

    public void O00000() {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    public void oOoOoO00(Activity showOn) {
        TextView ad = new TextView(showOn);
        ad.setText("AD " + request.getPlacementId());
        if (binder != null) {
            binder.getAdContainer().removeAllViews();
            binder.getAdContainer().addView(ad);
            return;
        }
        Dialog dialog = new Dialog(showOn);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
    }
}
