/*
 * Tests ControlView, the button panel of the details screen, and CusCheckBox under Robolectric.
 * setUp resets EventBus's default instance, starts a local server, caches two records from it,
 * opens LazyWallpaperActivity in a shown window and registers this test as a subscriber. Every
 * event the panel then posts is appended to events in posting order. tearDown unregisters before
 * stopping the server.
 */
package com.renrilin.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renrilin.wallpaper.Records;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyWallpaperActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseEvent;
import unnamed.DownloadEvent;
import unnamed.FavoriteEvent;
import unnamed.RecordCache;
import unnamed.SettingEvent;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class ControlViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every event posted on the default bus after setUp registers, in posting order.
     */
    private final List<Object> events = new ArrayList<>();
    private WallpaperServer server;
    private LazyWallpaperActivity activity;
    private ControlView controls;

    /** the details screen on its first page, a static one, whose panel is a ControlView */
    @Before
    public void setUp() throws Exception {
        // With the static defaultInstance nulled, EventBus.getDefault() builds a new bus, so
        // subscribers left by earlier tests are gone.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = TestSupport.start(folder.getRoot(), "", "");
        // Two records pointing at the server are cached before the activity starts, since the
        // screen reads its pages from RecordCache.
        RecordCache.save(Records.of(server.url(), 2));
        activity = Robolectric.buildActivity(LazyWallpaperActivity.class, new Intent().putExtra("", 0)).setup().get();
        TestSupport.showWindow(activity);
        // The cast holds because the first page is a static wallpaper; the panel is reached
        // through that page's binding.
        controls = ((LazyStaticWallpaperView) activity.currentWallpaper).binding.controlView;
        // Registered last, so only events from the test body are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void backFavouriteAndSetPostTheirEventsAndFavouritingSelectsTheIcon() {
        // Clicked in the order favourite, wallpaper, action, and the events arrive as
        // FavoriteEvent, SettingEvent, CloseEvent in that same order.
        controls.favoriteIcon.performClick();
        controls.wallpaperIcon.performClick();
        controls.binding.actionButton.performClick();
        assertTrue(events.get(0) instanceof FavoriteEvent);
        assertTrue(events.get(1) instanceof SettingEvent);
        assertTrue(events.get(2) instanceof CloseEvent);
        // the screen keeps the favourite and shows it on the page's panel
        TestSupport.await(() -> controls.favoriteIcon.isSelected());
        // After the three clicks the activity is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadPostsItsEventWhenTheStoragePermissionIsGrantedAndShowsTheTipWhenRefused() {
        // the permission's name is a hidden (empty) string: asking for it is refused by the platform itself
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> controls.downloadButton.performClick());
        assertTrue(stop.getMessage().contains("must not contain null or empty"));

        // Calls onPermissionResult by reflection with granted false and one denied entry: no event
        // is posted and one toast is shown.
        ReflectionHelpers.callInstanceMethod(controls, "onPermissionResult", ClassParameter.from(boolean.class, false),
                ClassParameter.from(List.class, List.of()), ClassParameter.from(List.class, List.of("")));
        assertTrue(events.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        // Once the permission is granted on the shadow activity, the same click posts a
        // DownloadEvent straight away.
        shadowOf(activity).grantPermissions("");
        controls.downloadButton.performClick();
        assertTrue(events.get(0) instanceof DownloadEvent);
    }

    @Test
    public void aTapTogglesTheCheckBoxAndTellsTheListenerOnlyOnAChange() {
        CusCheckBox checkBox = new CusCheckBox(activity);
        List<Boolean> changes = new ArrayList<>();
        checkBox.setOnCheckedChangeListener((box, checked) -> changes.add(checked));

        // A tap turns the box from unchecked to checked and selects its icon.
        checkBox.performClick();
        assertTrue(checkBox.isChecked());
        assertTrue(checkBox.icon.isSelected());
        // Setting true on a box that is already checked adds no listener call, so the next tap
        // goes back to false.
        checkBox.setChecked(true);
        checkBox.performClick();
        assertFalse(checkBox.icon.isSelected());
        // The listener saw just two changes, true then false.
        assertEquals(List.of(true, false), changes);
    }
}
