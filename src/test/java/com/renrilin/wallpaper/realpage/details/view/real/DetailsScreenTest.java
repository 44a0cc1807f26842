/*
 * Drives the two wallpaper details screens, LazyWallpaperActivity and ChargeWallPaperActivity, as
 * the app opens them: open routes through ARouter from a host activity and starts the resulting
 * intent. setUp gives each test a fresh EventBus, a WallpaperServer in a temporary folder, media
 * players that report 1000 ms, six cached records with id 4 as a video and the second marked as an
 * ad, and the user guide's stage set to 5. Tests then post panel events or click the set buttons,
 * and wait through TestSupport.await for toasts and wallpaper bitmaps that come from background
 * work.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.Records;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.databinding.ActivityWallpaperDetailsBinding;
import com.renrilin.wallpaper.realpage.details.view.ChargeWallPaperActivity;
import com.renrilin.wallpaper.view.CusCheckBox;
import com.renrilin.wallpaper.view.dialog.CallSettingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import unnamed.CloseEvent;
import unnamed.DownloadEvent;
import unnamed.FavoriteEvent;
import unnamed.FavoriteManager;
import unnamed.RecordCache;
import unnamed.SettingEvent;
import unnamed.UserGuideEvent;
import wallpaperserver.WallpaperServer;

/**
 * Every intent key is a hidden (empty) string, so an intent holds one value, which every field of that type reads.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;
    private ArrayList<RecordsBean> records;

    @Before
    public void setUp() throws Exception {
        // a bus of its own: the screens of earlier tests are never destroyed, so they stay registered
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The catalogue is empty; the records the screens page through are the ones saved to
        // RecordCache below, whose file URLs point at this server.
        server = TestSupport.start(folder.getRoot(), "", "");
        // Every MediaPlayer source reports a 1000 ms duration, so videos can prepare and finish
        // under virtual time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        records = Records.of(server.url(), 6, 4);
        records.get(1).setAdType(true);
        RecordCache.save(records);
        // Set for every test; the first test sets it back to 0 to see the guide start.
        LazyUserGuideView.stage = 5;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openingPagesThroughTheSavedRecordsFromTheAskedPosition() {
        LazyUserGuideView.stage = 0;
        // Trace: six records are saved and five are listed, and the record at index 3 (id 4) ends
        // at index 2, so one record before it is not listed; the only one set apart is id 2,
        // marked as an ad.
        LazyWallpaperActivity activity = open(LazyWallpaperActivity.class, "/wallpaper/detailActivity", 3).get();

        assertEquals(5, activity.wallpaperList.size());
        assertEquals(2, activity.lastPosition);
        assertEquals(4, activity.currentWallpaper.getData().getId());
        LazyDynamicWallpaperView videoPage = (LazyDynamicWallpaperView) activity.currentWallpaper;
        // The screen's one video view is moved into the current video page's container.
        assertSame(videoPage.binding.videoContainer, activity.videoPlayView.getParent());
        assertTrue(activity.videoPlayView.isPlayingBean(videoPage.getData()));
        // the first video page starts the user guide, which tells the screen its stages
        assertEquals(1, LazyUserGuideView.stage);
        assertEquals(View.VISIBLE, videoPage.binding.controlView.binding.secondaryPanel.getVisibility());

        ((ActivityWallpaperDetailsBinding) activity.binding).recyclerView.smoothScrollToPosition(3);
        // 2 s of virtual time lets the smooth scroll settle and the page-change callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(3, activity.lastPosition);
        assertEquals(5, activity.currentWallpaper.getData().getId());
        // Moving from the video page to a static one detaches the video view.
        assertEquals(null, activity.videoPlayView.getParent());
        // asked for the next page, which requestPage fetches only with pageSource 1 (here 3, as the one extra)
        assertEquals(3, activity.viewModel.currentPage);
        // Paging reported at least one event under the EventReporter log tag.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").size() > 0);
    }

    @Test
    public void thePanelsEventsReachTheScreen() {
        ActivityController<LazyWallpaperActivity> controller = open(LazyWallpaperActivity.class, "/wallpaper/detailActivity", 0);
        LazyWallpaperActivity activity = controller.get();
        // The shadow keeps the bitmap set for each flag, which is how the set steps are checked.
        ShadowWallpaperManager wallpapers = shadowOf(activity.getSystemService(WallpaperManager.class));

        // download: the type chooser, then the storage permission, whose name is a hidden string that no manifest
        // declares, so utilcode refuses it here however the host grants it
        EventBus.getDefault().post(new DownloadEvent());
        // Item 1 is chosen, but with the permission refused nothing is pending and
        // selectedPosition stays -1; the refusal shows a toast once the looper runs.
        choose(1);
        assertFalse(activity.pendingSetWallpaper);
        assertEquals(-1, activity.selectedPosition);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        // the loading dialog shown before the chooser stays; back closes it
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading.isShowing() && !(loading instanceof AlertDialog));
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        // what onGranted runs next: the download, then the wallpaper is set where chosen
        activity.selectedPosition = 2;
        activity.downloadWallpaper();
        // Two waits: first the bitmap from the download, then the success toast.
        TestSupport.await(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        TestSupport.await(() -> activity.getString(R.string.wallpaper_set).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Clears the earlier bitmap and dialogs, so the next set and chooser are seen on their
        // own.
        ShadowWallpaperManager.reset();
        ShadowAlertDialog.reset();
        EventBus.getDefault().post(new SettingEvent());
        // SettingEvent alone shows no chooser here; applyWallpaper opens it, and item 0 ends in
        // the system-screen bitmap.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        activity.applyWallpaper();
        choose(0);
        TestSupport.await(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        EventBus.getDefault().post(new FavoriteEvent());
        // FavoriteEvent marks the current record as a favourite in the FavoriteManager singleton.
        assertTrue(FavoriteManager.getInstance().isFavorite(activity.currentWallpaper.getData()));
        // Only checks that the screen takes a guide event of type 0; nothing is asserted on it.
        EventBus.getDefault().post(new UserGuideEvent(0));

        ShadowToast.reset();
        // A result for request code 1001 with RESULT_OK shows the same success toast as a finished
        // set.
        controller.get().onActivityResult(1001, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());

        // CloseEvent finishes the screen with result code 8888.
        EventBus.getDefault().post(new CloseEvent());
        assertEquals(8888, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modeOneSetsFromTheSetButtonAndModeZeroOpensTheCallSetting() {
        LazyWallpaperActivity direct = open(LazyWallpaperActivity.class, "/wallpaper/detailActivity", 1).get();
        // Extra 1 gives the direct mode: the button goes to the permission and adds no dialog
        // fragment.
        direct.callSettingLayout.performClick();
        // straight to the permission (refused: hidden name), then the type chooser as above; no call setting
        assertTrue(direct.getSupportFragmentManager().getFragments().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());

        // Extra 0 instead shows a CallSettingDialog as the only fragment.
        LazyWallpaperActivity call = open(LazyWallpaperActivity.class, "/wallpaper/detailActivity", 0).get();
        call.callSettingLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) call.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof CallSettingDialog);
        ShadowToast.reset();
        ((CusCheckBox) ((AlertDialog) dialog.getDialog()).findViewById(R.id.cb_icon).getParent()).performClick();
        TestSupport.await(() -> call.getString(R.string.wallpaper_set).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The file for this record's call wallpaper must exist as a regular file after the set.
        assertTrue(CallSettingDialog.callWallpaperFile(call, call.currentWallpaper.getData()).isFile());
    }

    @Test
    public void theSetButtonsDoNothingWhileNoPageIsSelected() {
        // An empty cache leaves both screens with no current page, so neither button may add a
        // fragment.
        RecordCache.save(new ArrayList<>());
        LazyWallpaperActivity details = open(LazyWallpaperActivity.class, "/wallpaper/detailActivity", 0).get();
        details.callSettingLayout.performClick();
        ChargeWallPaperActivity charge = open(ChargeWallPaperActivity.class, "/wallpaper/charge_detailActivity", 0).get();
        charge.setCallLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(details.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(charge.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void withControlsOffTheButtonsAreHiddenAndStoppingCloses() {
        // The single extra is the boolean false, which turns the controls off on this screen.
        Intent intent = new Intent().putExtra("", false);
        // Built directly, without ARouter, since only the extra matters here.
        ActivityController<LazyWallpaperActivity> controller = Robolectric.buildActivity(LazyWallpaperActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LazyWallpaperActivity activity = controller.get();
        assertEquals(View.GONE, activity.callSettingLayout.getVisibility());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        assertEquals(View.GONE, ((LazyStaticWallpaperView) activity.currentWallpaper).binding.controlView.getVisibility());

        // Stopping the screen finishes it without a result, so the code stays RESULT_CANCELED.
        controller.pause().stop();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void theChargeScreenPagesSetsAndReturnsResult8888OnBack() {
        // Same start trace as the details screen: extra 3 lands on id 4 at index 2, a video page
        // that holds the screen's video view.
        ChargeWallPaperActivity activity = open(ChargeWallPaperActivity.class, "/wallpaper/charge_detailActivity", 3).get();
        assertEquals(2, activity.currentPosition);
        assertEquals(4, activity.currentItem.getData().getId());
        assertSame(((LazyDynamicWallpaperView) activity.currentItem).binding.videoContainer, activity.videoView.getParent());
        assertEquals(View.VISIBLE, activity.setCallLayout.getVisibility());

        activity.setCallLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CallSettingDialog dialog = (CallSettingDialog) activity.getSupportFragmentManager().getFragments().get(0);
        ((CusCheckBox) ((AlertDialog) dialog.getDialog()).findViewById(R.id.cb_icon).getParent()).performClick();
        // The wait ends when pendingIndex is back at -1, by which time a toast must have been
        // shown.
        TestSupport.await(() -> activity.pendingIndex == -1);
        assertNotNull(ShadowToast.getLatestToast());

        // Back finishes with result 8888, the code that CloseEvent gives on the details screen.
        activity.onBackPressed();
        assertEquals(8888, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(activity.showControls == false);
    }

    /** starts the activity as the app does: ARouter builds the intent from the route */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String route, int extra) {
        // A plain host activity lets ARouter navigate; Robolectric only records the started
        // intent, which is checked against the expected screen and then built here.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ARouter.getInstance().build(route).withInt("", extra).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Shown and idled, so Lottie views and page callbacks run before the test looks.
        TestSupport.showWindow(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void choose(int line) {
        // Clicks item line of the latest AlertDialog, which in these tests is the type chooser.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(line);
    }
}
