/*
 * Robolectric tests for the coin-award dialog Activity. Each test opens it through its ARouter
 * route with an award JSON whose autoAddVideoAward flag varies, while a WallpaperServer from
 * TestSupport runs in a temporary folder. The tests check the shown texts, animations and ad, the
 * closing rules, and that the video award needs a loaded ad before it grants the server's reward.
 */
package com.renrilin.stepaward.module.dialog.coinAward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.stepaward.R;
import com.renrilin.wallpaper.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wallpaperserver.WallpaperServer;

/** The award's JSON is the one intent extra the hidden (empty) keys allow, so shouldAddReward stays false. */
@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogTest {
    /**
     * String.format fills %s with true or false, which makes autoAddVideoAward a JSON boolean
     * while every other value is a string.
     */
    private static final String AWARD = "{\"reward\":\"50\",\"allCoin\":\"1000\",\"exchangeMoney\":\"0.10\",\"btnContent\":\"Double it\","
            + "\"rewardUnit\":\"coins\",\"autoAddVideoAward\":%s}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server rooted in its own temporary folder, and tearDown stops it.
        server = TestSupport.start(folder.getRoot(), "", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDialogShowsTheAwardAnimatesAndShowsTheFlowAd() {
        CoinAwardDialogActivity dialog = open(true);

        // These texts come straight from the JSON's reward, rewardUnit and btnContent values.
        assertEquals("50", dialog.titleTicker.getText().toString());
        assertEquals("coins", dialog.titleRight.getText().toString());
        assertEquals("Double it", dialog.coinButton.getText().toString());
        assertEquals(dialog.getString(R.string.congratulations_text), dialog.titleLeft.getText().toString());
        assertTrue(dialog.lightImage.getAnimation() instanceof RotateAnimation);
        assertNotNull(dialog.coinButton.getAnimation());
        assertEquals(1, dialog.adLayout.getChildCount());

        // Back is swallowed, so only the close button finishes the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.iv_coin_award_dialog_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theVideoAwardShowsTheAdThenAddsTheServersRewardAndCloses() {
        CoinAwardDialogActivity dialog = open(true);
        View button = dialog.findViewById(R.id.ll_coin_award_dialog_get_coin_btn);

        // With no ad loaded, the click only shows a toast and the dialog stays open.
        dialog.videoAdLoaded = false;
        button.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isFinishing());

        dialog.videoAdLoaded = true;
        button.performClick();
        // Dismissing the latest dialog lets the flow continue; the server reward arrives
        // asynchronously, so await waits until the Activity finishes.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.await(dialog::isFinishing);

        // 1300 and 300 mean the server's reward of 300 was added to the starting 1000 and replaced
        // the shown 50.
        assertEquals("1300", dialog.awardInfo.getAllCoin());
        assertEquals("300", ((TextView) dialog.titleTicker).getText().toString());
        assertEquals(View.GONE, dialog.coinButton.getVisibility());
    }

    @Test
    public void withoutAVideoAwardTheButtonCloses() {
        CoinAwardDialogActivity dialog = open(false);
        dialog.findViewById(R.id.ll_coin_award_dialog_get_coin_btn).performClick();
        assertTrue(dialog.isFinishing());
        // No video-ad handler is created when autoAddVideoAward is false.
        assertEquals(null, dialog.videoAdHandler);
    }

    private static CoinAwardDialogActivity open(boolean videoAward) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Navigation only records the start on the host, so the intent is taken from its shadow
        // and the dialog Activity is built from it.
        ARouter.getInstance().build("/main/Dialog/CoinAwardDialog").withString("", String.format(AWARD, videoAward)).navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CoinAwardDialogActivity dialog = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent).setup().get();
        // Runs everything posted to the main looper during setup before the assertions inspect the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
