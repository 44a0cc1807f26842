/*
 * Runs the home screen and its category pages under Robolectric against a local WallpaperServer.
 * setUp starts it before each test with 25 records and three categories, two of type 0 and one of
 * type 1, and tearDown stops it. The launcher test checks the tab counts built from that list. The
 * other tests host one LazyHomeSecInnerFrg through host() and drive its RecyclerView and
 * SmartRefreshLayout: first load, load more, refresh, a ScrollEvent over EventBus, a failed
 * refresh, and a click on a cell. Most steps poll with TestSupport.await until the views reach the
 * expected state.
 */
package com.renrilin.wallpaper.realpage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.exception.HandlerException;
import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.TestSupport;
import com.renrilin.wallpaper.bean.ScrollEvent;
import com.renrilin.wallpaper.realpage.home.adapter.LazyHomeAdapter;
import com.renrilin.wallpaper.realpage.home.adapter.LazyHomeListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import unnamed.AppInit;
import unnamed.RecordCache;
import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        // A text replace on the generated JSON gives record id 3 adType true; the grid test then
        // expects a LazyPaperViewHolder at adapter position 2, the third record.
        String records = TestSupport.records(25, "Nature", 2).replace("\"id\":3,", "\"id\":3,\"adType\":true,");
        // Nature and City have type 0 and Live has type 1, so the type-0 tab's pager later shows
        // two category pages.
        server = TestSupport.start(folder.getRoot(), records, "{\"id\":1,\"name\":\"Nature\",\"type\":0},"
                + "{\"id\":2,\"name\":\"City\",\"type\":0},{\"id\":3,\"name\":\"Live\",\"type\":1}");
    }

    @After
    public void tearDown() {
        // setUp always starts a server, so no null check is needed here.
        server.stop();
    }

    @Test
    public void theLauncherShowsTheTypeTabsAndOnePagePerCategory() {
        // showSecondTab is a shared flag on the app delegate; it must be set before the activity
        // is built for the home pager to get two pages.
        AppInit.getDelegate().showSecondTab = true;
        // Created and started but not yet resumed, so the fragments exist while nothing that waits
        // for a resume has run.
        ActivityController<HomeActivity> launcher = Robolectric.buildActivity(HomeActivity.class).create().start();
        // The first fragment is the home fragment, whose root view is the ViewPager2.
        Fragment home = launcher.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ((ViewPager2) home.requireView()).getAdapter().getItemCount());
        // Turned off again so later tests see the default; a fresh LazyHomeAdapter then counts one
        // page.
        AppInit.getDelegate().showSecondTab = false;
        assertEquals(1, new LazyHomeAdapter(home).getItemCount());

        // shown, each tab asks the server for its categories; the category page reads its arguments under hidden
        // (empty) keys: the last put, an Int, hides the keyword String, and getString(...)!! throws
        NullPointerException stop = assertThrows(NullPointerException.class, () -> {
            launcher.resume().visible();
            // A condition that never holds keeps the wait going until the category page's
            // exception ends it.
            TestSupport.await(() -> false);
        });
        // The stack trace confirms the exception came from the category page's parseArguments.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("LazyHomeSecInnerFrg.parseArguments"));
        Fragment typeZero = home.getChildFragmentManager().getFragments().get(0);
        // Even so, the type-0 tab's pager already holds its two categories, Nature and City.
        assertEquals(2, ((ViewPager2) typeZero.requireView()).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryPageShowsItsWallpapersFromTheServer() {
        LazyHomeSecInnerFrg page = host();
        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        // Twenty items is the first page of 25, and four laid-out children guarantee that the view
        // holders fetched below exist.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 20 && grid.getChildCount() == 4);

        assertTrue(grid.findViewHolderForAdapterPosition(2) instanceof LazyHomeListAdapter.LazyPaperViewHolder);
        LazyHomeListAdapter.WallPaperViewHolder picture = (LazyHomeListAdapter.WallPaperViewHolder) grid.findViewHolderForAdapterPosition(0);
        LazyHomeListAdapter.WallPaperViewHolder video = (LazyHomeListAdapter.WallPaperViewHolder) grid.findViewHolderForAdapterPosition(1);
        // The first cell's small icon is hidden and the second cell's is shown, as the two records
        // differ in type.
        assertEquals(View.GONE, picture.getSmallIcon().getVisibility());
        assertEquals(View.VISIBLE, video.getSmallIcon().getVisibility());
        // the server's 1x1 image, cropped to the cell (the placeholder is 8x8)
        TestSupport.await(() -> picture.getItemImage().getDrawable().getIntrinsicWidth() == picture.getItemImage().getWidth());
    }

    @Test
    public void refreshReloadsLoadMoreAppendsAndAScrollEventGoesToTheTop() {
        LazyHomeSecInnerFrg page = host();
        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = page.requireView().findViewById(R.id.refresh_layout);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 20);

        // Load more appends the second page, 20 + 5 = 25 ending with id 25, and the wait also
        // needs the layout back at RefreshState.None.
        refresh.autoLoadMore();
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 25 && refresh.getState() == RefreshState.None);
        assertEquals(25, page.getAdapter().getRecords().get(24).getId());

        // a scroll comes to rest, then the refreshed cells still load the server's image
        grid.smoothScrollBy(0, 40);
        // The refresh starts only after the scroll has come to rest.
        TestSupport.await(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        refresh.autoRefresh();
        // A refresh replaces the list with the first page again, dropping from 25 to 20 items with
        // id 1 first.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals(1, page.getAdapter().getRecords().get(0).getId());
        LazyHomeListAdapter.WallPaperViewHolder first = (LazyHomeListAdapter.WallPaperViewHolder) grid.findViewHolderForAdapterPosition(0);
        TestSupport.await(() -> first.getItemImage().getDrawable().getIntrinsicWidth() == first.getItemImage().getWidth());

        // Scrolls far down first, so the ScrollEvent below has something to undo.
        grid.scrollToPosition(18);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new ScrollEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // After the ScrollEvent the first visible item in span 0 is position 0 again.
        assertEquals(0, ((StaggeredGridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPositions(null)[0]);

        // a refresh that fails empties the grid too
        server.stop();
        // With the server down the refresh fails, and the adapter ends empty with the layout back
        // at None.
        refresh.autoRefresh();
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 0 && refresh.getState() == RefreshState.None);
        // Draining the looper lets the grid drop its children after the adapter empties.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void aClickReportsSavesTheRecordsAndStopsAtTheHiddenRoute() {
        LazyHomeSecInnerFrg page = host();
        RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 20 && grid.getChildCount() > 0);
        LazyHomeListAdapter.WallPaperViewHolder first = (LazyHomeListAdapter.WallPaperViewHolder) grid.findViewHolderForAdapterPosition(0);

        // The click runs until ARouter rejects the navigation with a HandlerException, which the
        // test catches.
        HandlerException stop = assertThrows(HandlerException.class, () -> first.getItemImage().performClick());

        assertTrue(stop.getMessage().contains("Parameter is invalid"));
        // Two log entries under the tag EventReporter are written before the route fails.
        assertEquals(2, ShadowLog.getLogsForTag("EventReporter").size());
        // The adapter's records end up in RecordCache, the list the details view model reads.
        assertEquals(page.getAdapter().getRecords(), RecordCache.getRecords());
    }

    /** a category page with arguments that the hidden keys can carry: the keyword under the empty key */
    private static LazyHomeSecInnerFrg host() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LazyHomeSecInnerFrg page = new LazyHomeSecInnerFrg();
        Bundle args = new Bundle();
        args.putString("", "Nature");
        page.setArguments(args);
        // commitNow attaches the page at once, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
