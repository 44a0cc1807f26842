/*
 * Shared helpers for the Robolectric tests: build record JSON, write a catalogue and its files
 * into a directory and start a WallpaperServer on it, make an activity's window visible, and wait
 * for answers from other threads. start also points AppInit's delegate at the new server, so it
 * must run before any screen that fetches data is created. await interleaves virtual main-looper
 * time with short real sleeps, because responses come from background threads and are delivered
 * through the main looper.
 */
package com.renrilin.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AppInit;
import wallpaperserver.WallpaperServer;

/** The server stand-in on a catalogue the test makes, and waiting on the main looper. */
public final class TestSupport {
    /**
     * Written verbatim as files/p.png, the image file that every record names for its small
     * picture.
     */
    public static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
            31, 21, (byte) 0xc4, (byte) 0x89, 0, 0, 0, 13, 'I', 'D', 'A', 'T', 120, (byte) 0x9c, 99, (byte) 0xf8, (byte) 0xcf, (byte) 0xc0, (byte) 0xf0,
            31, 0, 5, 0, 1, (byte) 0xff, (byte) 0x89, (byte) 0x99, 61, 29, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', 96, (byte) 0x82};

    private TestSupport() {
    }

    /** records 1..count of the category, type 2 (static) unless listed in videoIds; each names the file "p.png" or "v.mp4" */
    public static String records(int count, String category, int... videoIds) {
        StringBuilder json = new StringBuilder();
        // Ids run from 1 to count; count 0 gives an empty string, which start accepts as an empty
        // array. Example: records(3, "Nature", 2) gives ids 1 and 3 with type 2 and p.png, and id
        // 2 with type 1 and v.mp4.
        for (int id = 1; id <= count; id++) {
            boolean video = false;
            for (int v : videoIds) {
                // Or-accumulates over all listed ids, so duplicates in videoIds, or ids above
                // count, change nothing.
                video |= v == id;
            }
            // Commas go only between objects, so the result can be placed directly between [ and
            // ].
            json.append(id > 1 ? "," : "").append(String.format("{\"id\":%d,\"title\":\"wallpaper %d\",\"type\":%d,\"categoryName\":\"%s\","
                    + "\"sourceUrl\":\"%s\",\"sourceUrlSmall\":\"p.png\"}", id, id, video ? 1 : 2, category, video ? "v.mp4" : "p.png"));
        }
        return json.toString();
    }

    public static WallpaperServer start(File dir, String records, String categories) throws IOException {
        File files = new File(dir, "files");
        files.mkdirs();
        Files.write(new File(files, "p.png").toPath(), PNG);
        Files.write(new File(files, "v.mp4").toPath(), "video".getBytes(StandardCharsets.UTF_8));
        File catalogue = new File(dir, "catalogue.json");
        // records and categories are raw JSON fragments dropped inside the two arrays;
        // videoRewards is fixed at [300,100].
        Files.write(catalogue.toPath(), ("{\"records\":[" + records + "],\"categories\":[" + categories + "],\"videoRewards\":[300,100]}")
                .getBytes(StandardCharsets.UTF_8));
        WallpaperServer server = WallpaperServer.start(catalogue);
        // Points the app at this server; the caller owns the server and must stop it.
        AppInit.getDelegate().serverUrl = server.url();
        return server;
    }

    /** Robolectric leaves an activity's window hidden: show it, so that views (Lottie) animate */
    public static void showWindow(Activity activity) {
        // Calls the view root's dispatchAppVisibility(true) by reflection, then idles the looper
        // so the change is processed before returning.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper, 10 ms at a time, until the condition holds (answers come from other threads) */
    public static void await(BooleanSupplier condition) {
        // A real-time limit of 10 s; if the condition is still false after it, the assertion fails
        // the test with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep lets background threads progress between looper runs; an
                // interrupt ends the wait as a test failure.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
