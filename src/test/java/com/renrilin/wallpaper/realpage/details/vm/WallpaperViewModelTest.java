/*
 * Exercises WallpaperViewModel under Robolectric, using records kept in RecordCache and a local
 * WallpaperServer that TestSupport starts in a temporary folder. One test checks how
 * refreshRecords drops ad records from the cache and moves the position to match. The paging tests
 * drive requestPage with successive argument sets and wait on the view model's loaded flag. The
 * search tests check what reaches recordsLiveData and when the hosting activity is finished with a
 * toast. Any test that starts a server stores it in the server field so the @After method stops
 * it.
 */
package com.renrilin.wallpaper.realpage.details.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecordCache;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the server a test started, or null when none runs; a test that stops it itself may
     * null it so stop() skips it.
     */
    private WallpaperServer server;

    @After
    public void stop() {
        // Tests that never start a server leave the field null, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void refreshRecordsDropsAdsAndShiftsThePositionPastThem() {
        // Five Nature records with ids 1 to 5, as the later id checks show; marking indexes 0 and
        // 3 as ads leaves ids 2, 3 and 5.
        List<RecordsBean> records = JSON.parseArray("[" + TestSupport.records(5, "Nature") + "]", RecordsBean.class);
        records.get(0).setAdType(true);
        records.get(3).setAdType(true);
        // The view model reads its list from RecordCache, so the records are saved before it is
        // built; a new ArrayList is handed over.
        RecordCache.save(new ArrayList<>(records));
        WallpaperViewModel viewModel = new WallpaperViewModel(null, 0);

        // Position 4 is id 5 and two ads come before it, so the expected position is 4 - 2 = 2,
        // the last of the three shown records.
        viewModel.refreshRecords(4);
        // Runs the work queued on the main looper so the LiveData values are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, (int) viewModel.positionLiveData.getValue());
        List<RecordsBean> shown = viewModel.recordsLiveData.getValue();
        assertEquals(3, shown.size());
        assertEquals(2, shown.get(0).getId());
        assertEquals(5, shown.get(2).getId());
        assertEquals("Nature", viewModel.categoryName);
    }

    @Test
    public void requestPageFetchesTheNextPagesUntilTheLast() throws Exception {
        // The server offers 25 Nature records and an empty category list.
        server = TestSupport.start(folder.getRoot(), TestSupport.records(25, "Nature"), "");
        // A single cached record in category Cached, which the first page is expected to start
        // with.
        RecordCache.save(new ArrayList<>(JSON.parseArray("[" + TestSupport.records(1, "Cached") + "]", RecordsBean.class)));
        WallpaperViewModel viewModel = new WallpaperViewModel(null, 0);
        viewModel.refreshRecords(0);

        // With the fifth argument 0 no page is fetched, and currentPage stays 0.
        viewModel.requestPage("Nature", 0, 5, 0, 0, 0, 20);
        assertEquals(0, viewModel.currentPage);
        // With 15 as the third argument no fetch is made either.
        viewModel.requestPage("Nature", 0, 15, 0, 1, 0, 20);
        assertEquals(0, viewModel.currentPage);
        // This argument set fetches the first page; the test then polls until the view model sets
        // loaded.
        viewModel.requestPage("Nature", 0, 5, 0, 1, 0, 20);
        TestSupport.await(() -> viewModel.loaded);
        List<RecordsBean> page = viewModel.recordsLiveData.getValue();
        // Twenty entries, and the cached record heads them.
        assertEquals(20, page.size());
        assertEquals("Cached", page.get(0).getCategoryName());
        // 25 records at 20 per page give two pages: 25 / 20 rounded up is 2.
        assertEquals(2, viewModel.totalPages);
        // A flag keyed by the category name is stored in MMKV once the first page has loaded.
        assertTrue(MMKV.defaultMMKV().decodeBool("Nature"));

        // loaded is reset by hand so the next wait really waits for the second page instead of
        // passing at once.
        viewModel.loaded = false;
        // Second page: the remaining 25 - 20 = 5 records, ids 21 to 25.
        viewModel.requestPage("Nature", 20, 25, 0, 1, 0, 20);
        TestSupport.await(() -> viewModel.loaded);
        assertEquals(5, viewModel.recordsLiveData.getValue().size());
        assertEquals(21, viewModel.recordsLiveData.getValue().get(0).getId());

        viewModel.requestPage("Nature", 24, 25, 0, 1, 0, 20);
        // Read straight after the call, with no wait: currentPage already equals totalPages, 2.
        assertEquals(2, viewModel.currentPage);
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() throws Exception {
        server = TestSupport.start(folder.getRoot(), TestSupport.records(25, "Nature"), "");
        // Stopping the server right away leaves nothing to answer, so the first request fails.
        server.stop();
        WallpaperViewModel viewModel = new WallpaperViewModel(null, 0);
        viewModel.requestPage("Nature", 0, 5, 0, 1, 0, 20);
        // A failure shows one toast and keeps currentPage at 0, so the same page can be asked for
        // again.
        TestSupport.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, viewModel.currentPage);

        // A new server in the same folder serves the same records, and the repeated call now loads
        // the first page from id 1.
        server = TestSupport.start(folder.getRoot(), TestSupport.records(25, "Nature"), "");
        viewModel.requestPage("Nature", 0, 5, 0, 1, 0, 20);
        TestSupport.await(() -> viewModel.loaded);
        assertEquals(1, viewModel.recordsLiveData.getValue().get(0).getId());
    }

    @Test
    public void searchPostsTheRecordsOfTheId() throws Exception {
        server = TestSupport.start(folder.getRoot(), TestSupport.records(3, "Nature"), "");
        // search works on a real activity here, so one is set up through Robolectric.
        WallpaperViewModel viewModel = new WallpaperViewModel(Robolectric.setupActivity(FragmentActivity.class), 0);

        // The id goes in as text; the server has three records and the match for 2 is titled
        // "wallpaper 2".
        viewModel.search("2");
        TestSupport.await(() -> viewModel.recordsLiveData.getValue() != null);

        assertEquals(1, viewModel.recordsLiveData.getValue().size());
        assertEquals("wallpaper 2", viewModel.recordsLiveData.getValue().get(0).getTitle());
    }

    @Test
    public void searchEndsTheScreenOnNoIdNoResultBadDataAndFailure() throws Exception {
        // One valid Nature record plus a record with id 9 that carries only a type of video, the
        // bad-data case.
        server = TestSupport.start(folder.getRoot(), TestSupport.records(1, "Nature") + ",{\"id\":9,\"type\":\"video\"}", "");

        // An empty id ends the screen at once with one toast, with nothing to wait for.
        FragmentActivity noId = search("");
        assertTrue(noId.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // An id the server lacks finishes the screen without a new toast, so the count stays 1.
        FragmentActivity noResult = search("5");
        TestSupport.await(noResult::isFinishing);
        assertEquals(1, ShadowToast.shownToastCount());

        // Id 9 finishes the screen and adds a second toast.
        FragmentActivity badData = search("9");
        TestSupport.await(badData::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        // handed to Bugly, which is never initialised here and so sends nothing
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("initCrashReport")));

        // With the server down, search ends in a third toast; the activity is finishing but not
        // yet destroyed.
        server.stop();
        FragmentActivity failed = search("1");
        TestSupport.await(failed::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(failed.isDestroyed());
        // Nulled so the @After method does not stop this server a second time.
        server = null;
    }

    /**
     * Builds a fresh activity and view model for each id, so isFinishing is checked per case, and
     * asserts that recordsLiveData is still null once the main looper is idle.
     */
    private static FragmentActivity search(String id) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        WallpaperViewModel viewModel = new WallpaperViewModel(activity, 0);
        viewModel.search(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.recordsLiveData.getValue());
        return activity;
    }
}
