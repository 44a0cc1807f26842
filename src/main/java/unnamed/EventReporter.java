/*
 * Each public method is a thin overload that passes its arguments, in the same order, to the
 * single varargs send. The method names and parameter lists differ, but none of them changes or
 * filters a value.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * 埋点上报。The analytics SDK is not part of this build: the events go to the log under the tag "EventReporter".
 */
public class EventReporter {
    public static void trackWallpaper(String event, String action, int type, String categoryName, int id, String title, String wpEntry) {
        send(event, action, type, categoryName, id, title, wpEntry);
    }

    public static void reportPaperClick(String event, String action, int type, String categoryName, int id, String title) {
        send(event, action, type, categoryName, id, title);
    }

    public static void trackEvent(String event, String value) {
        send(event, value);
    }

    public static void trackEvent(String event) {
        send(event);
    }

    public static void trackState(String event, boolean state) {
        send(event, state);
    }

    public static void trackPageShow(String page) {
        send(page);
    }

    public static void reportScroll(String event, String action, int pageType) {
        send(event, action, pageType);
    }

    /**
     * Varargs boxes ints and booleans, so trackState("x", true) logs [x, true]; a null argument
     * prints as null.
     */
    private static void send(Object... properties) {
        Log.i("EventReporter", Arrays.toString(properties));
    }
}
