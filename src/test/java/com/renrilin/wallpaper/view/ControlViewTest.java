package com.renrilin.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.renrilin.wallpaper.TestSupport;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusManager;
import unnamed.CloseEvent;
import unnamed.DownloadEvent;
import unnamed.FavoriteEvent;
import unnamed.SettingEvent;

@RunWith(RobolectricTestRunner.class)
public class ControlViewTest {
    private final List<Object> events = new ArrayList<>();
    private FragmentActivity activity;
    private ControlView controls;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        controls = new ControlView(activity);
        activity.setContentView(controls);
        BusManager.getInstance().register(this);
    }

    @After
    public void tearDown() {
        BusManager.getInstance().unregister(this);
    }

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void backFavouriteAndSetPostTheirEventsAndFavouritingSelectsTheIcon() {
        controls.binding.actionButton.performClick();
        controls.favoriteIcon.performClick();
        controls.wallpaperIcon.performClick();
        assertTrue(events.get(0) instanceof CloseEvent);
        assertTrue(events.get(1) instanceof FavoriteEvent);
        assertTrue(events.get(2) instanceof SettingEvent);

        TestSupport.showWindow(activity);
        controls.setFavorite(true);
        TestSupport.await(() -> controls.favoriteIcon.isSelected());
    }

    @Test
    public void downloadPostsItsEventWhenTheStoragePermissionIsGrantedAndShowsTheTipWhenRefused() {
        // the permission's name is a hidden (empty) string: asking for it is refused by the platform itself
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> controls.downloadButton.performClick());
        assertTrue(stop.getMessage().contains("must not contain null or empty"));

        ReflectionHelpers.callInstanceMethod(controls, "onPermissionResult", ClassParameter.from(boolean.class, false),
                ClassParameter.from(List.class, List.of()), ClassParameter.from(List.class, List.of("")));
        assertTrue(events.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(activity).grantPermissions("");
        controls.downloadButton.performClick();
        assertTrue(events.get(0) instanceof DownloadEvent);
    }

    @Test
    public void aTapTogglesTheCheckBoxAndTellsTheListenerOnlyOnAChange() {
        CusCheckBox checkBox = new CusCheckBox(activity);
        List<Boolean> changes = new ArrayList<>();
        checkBox.setOnCheckedChangeListener((box, checked) -> changes.add(checked));

        checkBox.performClick();
        assertTrue(checkBox.isChecked());
        assertTrue(checkBox.icon.isSelected());
        checkBox.setChecked(true);
        checkBox.performClick();
        assertFalse(checkBox.icon.isSelected());
        assertEquals(List.of(true, false), changes);
    }
}
