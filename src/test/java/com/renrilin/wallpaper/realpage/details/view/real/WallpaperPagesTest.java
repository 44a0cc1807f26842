/*
 * Tests the details screen's page views one at a time inside a bare FragmentActivity: the static
 * image page, the video page with its VideoPlayView, the control panel and the user guide. setUp
 * starts a WallpaperServer with an empty catalogue to serve the files, makes every MediaPlayer
 * report 1000 ms and captures the latest player and its shadow, and registers this test on the
 * default EventBus so posted events are collected in order. Timed behaviour is checked by
 * advancing the main looper's virtual clock, and loads from the server are waited on with
 * TestSupport.await.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.Records;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CloseEvent;
import unnamed.DownloadEvent;
import unnamed.SettingEvent;
import unnamed.UserGuideEvent;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every event posted to the default bus while this test is registered, in posting order; the
     * control-panel test reads it by index.
     */
    private final List<Object> events = new ArrayList<>();
    private FragmentActivity activity;
    private WallpaperServer server;
    private ShadowMediaPlayer player;
    private MediaPlayer mediaPlayer;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(folder.getRoot(), "", "");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Overwritten by each new MediaPlayer, so these always refer to the most recently created
        // one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            mediaPlayer = created;
            player = shadow;
        });
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // Unregistered in tearDown, so a finished test does not keep receiving events.
        EventBus.getDefault().register(this);
        LazyUserGuideView.stage = 0;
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
    public void aStaticPageShowsItsImage() {
        LazyStaticWallpaperView page = new LazyStaticWallpaperView(activity);
        activity.setContentView(page);
        page.setData(Records.of(server.url(), 1).get(0), 2);
        // the server's 1x1 image, cropped to the page (the placeholder is 8x8)
        TestSupport.await(() -> page.binding.wallpaperImage.getDrawable().getIntrinsicWidth() == page.getWidth());

        // The overlay is visible once the image is shown, and reset hides it.
        assertEquals(View.VISIBLE, page.binding.overlayView.getVisibility());
        page.reset();
        assertEquals(View.GONE, page.binding.overlayView.getVisibility());
    }

    @Test
    public void aDynamicPagePlaysItsVideoAndHidesTheCoverOnceRendering() {
        LazyDynamicWallpaperView page = new LazyDynamicWallpaperView(activity);
        activity.setContentView(page);
        RecordsBean record = Records.of(server.url(), 1, 1).get(0);
        page.setData(record, 1);
        VideoPlayView video = new VideoPlayView(activity);
        // Attach, then play: the video view goes into the page's container and starts the record,
        // looping.
        page.attachVideoView(video, 0);
        page.playVideoAt(0, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(video.isPlayingBean(record));
        assertTrue(mediaPlayer.isLooping());
        assertEquals(View.VISIBLE, page.binding.coverImage.getVisibility());
        // Info 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, the first frame being drawn,
        // which hides the cover.
        player.invokeInfoListener(3, 0);
        assertEquals(View.GONE, page.binding.coverImage.getVisibility());

        // Muting sets the player's volume to 0.
        video.setIsMute(true);
        assertEquals(0f, player.getLeftVolume(), 0);
        page.pauseVideo();
        assertFalse(video.isPlayingBean(record));
        page.playVideo();
        assertTrue(video.isPlayingBean(record));

        // An error callback shows its what-code as toast text and hides the loading view.
        player.invokeErrorListener(-1004, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1004", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(View.GONE, page.binding.loadingView.getVisibility());

        // a video that does not loop ends there, and the screen stays
        VideoPlayView once = new VideoPlayView(activity);
        page.attachVideoView(once, 0);
        // Loaded with false as the last argument, it does not loop: with a 1000 ms duration, 2 s
        // of virtual time plays it to the end.
        once.load(record, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(once.isPlayingBean(record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(once.isPlayingBean(record));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theControlPanelPostsItsEventsTogglesThePreviewAndShowsTheFavourite() {
        LazyControlView controls = new LazyControlView(activity);
        activity.setContentView(controls);
        TestSupport.showWindow(activity);

        // Three clicks post, in order, CloseEvent, DownloadEvent and SettingEvent, read back as
        // events 0 to 2.
        controls.binding.actionButton.performClick();
        controls.downloadIcon.performClick();
        controls.setWallpaperIcon.performClick();
        assertTrue(events.get(0) instanceof CloseEvent);
        assertTrue(events.get(1) instanceof DownloadEvent);
        assertTrue(events.get(2) instanceof SettingEvent);

        // The first tap shows the preview layer, hides the buttons and posts a guide event of type
        // 1; the second tap undoes the view changes.
        controls.binding.toggleArea.performClick();
        assertEquals(View.VISIBLE, controls.binding.previewLayer.getVisibility());
        assertEquals(View.GONE, controls.binding.buttonContainer.getVisibility());
        assertEquals(1, ((UserGuideEvent) events.get(3)).type);
        controls.binding.toggleArea.performClick();
        assertEquals(View.GONE, controls.binding.previewLayer.getVisibility());
        assertEquals(View.VISIBLE, controls.binding.buttonContainer.getVisibility());

        LottieAnimationView lottie = controls.findViewById(R.id.lottie_view);
        List<String> played = new ArrayList<>();
        // Records whether the Lottie view was visible at each animation start.
        lottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                played.add(lottie.getVisibility() == View.VISIBLE ? "shown" : "hidden");
            }
        });
        controls.setFavorite(true);
        // Waits until it has started and been hidden again; exactly one start, while shown, is
        // expected.
        TestSupport.await(() -> !played.isEmpty() && lottie.getVisibility() == View.GONE);
        assertEquals(List.of("shown"), played);
        assertTrue(controls.favoriteIcon.isSelected());
    }

    @Test
    public void theUserGuideStepsThroughItsStagesOnTimersAndTapsAndEndsAtStageFour() {
        LazyUserGuideView guide = new LazyUserGuideView(activity);
        // The guide is added inside the content frame rather than set as the content itself.
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(guide);
        List<Integer> stages = new ArrayList<>();
        // Collects each stage the guide reports, so a skipped or repeated stage shows up.
        guide.listener = stages::add;

        // Trace: stage 1 shows step 1; by 4000 ms the guide is invisible; 2000 ms later it is at
        // stage 2 with step 2; a further 6500 ms brings stage 3 with step 3.
        guide.setStage(1);
        assertEquals(View.VISIBLE, guide.binding.guideStep1.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.INVISIBLE, guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, LazyUserGuideView.stage);
        assertEquals(View.VISIBLE, guide.binding.guideStep2.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(3, LazyUserGuideView.stage);
        assertEquals(View.VISIBLE, guide.binding.guideStep3.getVisibility());

        // The tap on stage 3 goes straight to 4, the end; stage 4 is not reported to the listener,
        // and hideTask stays set.
        guide.binding.nextButton.performClick();
        // stage 4 is shown only while its flag is unset; with the hidden keys stage 1 has set it
        assertEquals(4, LazyUserGuideView.stage);
        assertEquals(View.INVISIBLE, guide.getVisibility());
        assertEquals(List.of(1, 2, 3), stages);
        assertNotNull(guide.hideTask);
    }
}
