package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

/**
 * Stand-in for the Sensors Analytics SDK (not served): its Gradle plugin inserts this call into click handlers
 * to record the click. No analytics are sent from this build.
 */
public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
