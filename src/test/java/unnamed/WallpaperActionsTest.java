/*
 * Tests the download and set-wallpaper actions of the static and dynamic details pages against a
 * local server. Each page gets a record from Records.of, and every action reports to one
 * DownloadCallback, which appends the file on success or the string "fail" otherwise. Each test
 * waits until results fills and then inspects it. setUp also gives ShadowMediaPlayer one media
 * info for every source.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.renrilin.wallpaper.Records;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.renrilin.wallpaper.service.VideoWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Each callback result in arrival order: a File on success, the string "fail" on failure.
     */
    private final List<Object> results = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onSuccess(RecordsBean data, File file) {
            results.add(file);
        }

        @Override
        public void fail() {
            results.add("fail");
        }
    };
    private FragmentActivity activity;
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(folder.getRoot(), "", "");
        // Every media source reports a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadPutsThePagesFileInTheAppsStorage() throws Exception {
        LazyStaticWallpaperView page = new LazyStaticWallpaperView(activity);
        page.setData(Records.of(server.url(), 1).get(0), 1);

        // The download goes into the app's own storage, as the assertions below check.
        page.download(callback, false);
        TestSupport.await(() -> !results.isEmpty());

        File file = (File) results.get(0);
        // The file lands at filesDir/wallpapers/p.png, and its bytes equal TestSupport.PNG as
        // served.
        assertEquals(new File(activity.getFilesDir(), "wallpapers/p.png"), file);
        assertArrayEquals(TestSupport.PNG, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadReachesFail() {
        LazyDynamicWallpaperView page = new LazyDynamicWallpaperView(activity);
        RecordsBean record = Records.of(server.url(), 1, 1).get(0);
        // Points the source at a file the server does not have, so the download ends in fail.
        record.setSourceUrl(server.url() + "/files/missing.mp4");
        page.setData(record, 1);

        page.download(callback, false);
        TestSupport.await(() -> !results.isEmpty());

        assertEquals(List.of("fail"), results);

        // a record without an address fails the same way
        record.setSourceUrl(null);
        page.download(callback, false);
        // Waits for a second entry, since the first failure is still in results.
        TestSupport.await(() -> results.size() == 2);
        assertEquals("fail", results.get(1));
    }

    @Test
    public void aStaticWallpaperIsSetOnTheChosenScreens() {
        boolean[][] homeAndLock = {{true, false}, {false, true}, {true, true}};
        LazyStaticWallpaperView page = new LazyStaticWallpaperView(activity);
        page.setData(Records.of(server.url(), 1).get(0), 1);
        ShadowWallpaperManager wallpapers = shadowOf(activity.getSystemService(WallpaperManager.class));
        for (int line = 0; line < 3; line++) {
            // Clears the bitmaps from the previous round so each line is checked alone.
            ShadowWallpaperManager.reset();
            choose(page, line);
            assertEquals(homeAndLock[line][0], wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            assertEquals(homeAndLock[line][1], wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        }
    }

    @Test
    public void aVideoWallpaperGoesToTheAppsLiveWallpaper() throws Exception {
        LazyDynamicWallpaperView page = new LazyDynamicWallpaperView(activity);
        page.setData(Records.of(server.url(), 1, 1).get(0), 1);

        choose(page, 2);

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // The chooser names VideoWallpaperService as the live wallpaper component.
        assertEquals(new ComponentName(activity, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The served video file, whose content is the text "video", is copied to
        // VideoWallpaperService.videoFile.
        assertEquals("video", new String(Files.readAllBytes(VideoWallpaperService.videoFile(activity).toPath())));
    }

    /** asks the page to set itself as wallpaper and picks the given line of the home / lock / both dialog */
    private void choose(WallpaperItem page, int line) {
        // Cleared so the wait below sees only this call's result.
        results.clear();
        page.setWallpaper(callback, false, 0);
        // setWallpaper has opened the home / lock / both list as the latest AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(line);
        TestSupport.await(() -> !results.isEmpty());
        // Every line must end in success, reported as a File.
        assertTrue(results.get(0) instanceof File);
    }
}
