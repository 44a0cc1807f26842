/*
 * Shows a coin-reward page built from a CoinAwardInfo that is parsed from a JSON string passed in
 * the intent. initViews binds the views, parses the data and, if shouldAddReward is set, adds the
 * reward to the total once. It then starts the flow ad and, when the video award is enabled, the
 * video ad, fills in the texts and starts both animations. Tapping the coin button either plays
 * the loaded video ad or closes the page, and closing the video asks the presenter for the reward.
 * A reward reaching onCoinRewarded updates the total and finishes the page, while back presses are
 * ignored.
 */
package com.renrilin.stepaward.module.dialog.coinAward;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.activity.BaseSimpleActivity;
import com.renrilin.stepaward.business.net.bean.coin.CoinAwardInfo;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.component.views.ticker.TickerView;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import unnamed.AdEventListener;
import unnamed.AdViewBinder;
import unnamed.BasePresenter;
import unnamed.CoinAwardPresenter;
import unnamed.CoinAwardView;
import unnamed.StringDecoder;

/**
 * 金币活动页面
 */
@Route(path = "/main/Dialog/CoinAwardDialog")
public class CoinAwardDialogActivity extends BaseSimpleActivity implements CoinAwardView {
    /**
     * Filled by the ARouter syringe before initViews reads it. When true, the parsed reward is
     * added to the parsed total exactly once.
     */
    @Autowired
    public boolean shouldAddReward;

    @Autowired
    public String awardJson;

    /**
     * Never null once initViews has run, because a failed or empty parse is replaced by a default
     * instance.
     */
    public CoinAwardInfo awardInfo;

    public FrameLayout adLayout;
    public ImageView lightImage;
    public TickerView titleTicker;
    public TextView titleLeft;
    public TextView titleRight;
    public TextView coinButton;
    public TextView contentTitle;
    public TextView contentTip;

    /**
     * Each handler is created at most once: the load methods return early when their field is
     * already set.
     */
    public XYAdHandler videoAdHandler;
    public XYAdHandler flowAdHandler;
    /**
     * Set only by the video ad's onAdLoaded callback. Until then, onGetCoinClick refuses to play
     * the video.
     */
    public boolean videoAdLoaded;

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.activity_coin_award_page;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return layoutId;
    }

    @Override
    public BasePresenter createPresenter() {
        CoinAwardPresenter awardPresenter = createAwardPresenter();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return awardPresenter;
    }

    public CoinAwardPresenter createAwardPresenter() {
        // This activity is passed for both constructor arguments.
        CoinAwardPresenter awardPresenter = new CoinAwardPresenter(this, this);
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return awardPresenter;
    }

    @Override
    public void initViews() {
        adLayout = findViewById(R.id.fl_coin_award_ad_layout);
        lightImage = findViewById(R.id.iv_coin_award_dialog_light);
        titleTicker = findViewById(R.id.tv_coin_award_dialog_title);
        titleLeft = findViewById(R.id.tv_coin_award_dialog_title_left);
        titleRight = findViewById(R.id.tv_coin_award_dialog_title_right);
        coinButton = findViewById(R.id.tv_coin_award_dialog_get_coin_btn);
        // The click listener is on the enclosing layout, not on the coinButton text, so taps
        // anywhere in that layout count.
        findViewById(R.id.ll_coin_award_dialog_get_coin_btn).setOnClickListener(this::onGetCoinClick);
        contentTitle = findViewById(R.id.tv_coin_award_dialog_content_title);
        contentTip = findViewById(R.id.tv_coin_award_dialog_content_tip);
        findViewById(R.id.iv_coin_award_dialog_close).setOnClickListener(this::onCloseClick);

        // If parsing succeeds but a number is malformed, the exception is caught after the parse.
        // awardInfo keeps the parsed data with the total left unchanged.
        try {
            awardInfo = JSON.parseObject(awardJson, CoinAwardInfo.class);
            if (shouldAddReward) {
                int reward = Integer.parseInt(awardInfo.getReward());
                int allCoin = Integer.parseInt(awardInfo.getAllCoin());
                // For example, a reward of 100 and a total of 9900 give 10000, and the exchange
                // value is computed from 10000 / 10000f = 1.0 through the format string.
                allCoin = reward + allCoin;
                awardInfo.setAllCoin(String.valueOf(allCoin));
                awardInfo.setExchangeMoney(String.format(StringDecoder.decode(""), allCoin / 10000f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ensures the ad loaders and refreshAwardViews below never see a null awardInfo, even when
        // awardJson was missing.
        if (awardInfo == null) {
            awardInfo = new CoinAwardInfo();
        }

        // The ads are requested before the texts are drawn. loadVideoAd reads isAutoAddVideoAward,
        // so it must follow the parse.
        loadFlowAd();
        loadVideoAd();

        refreshAwardViews();
        playCoinTipAnimation();
        startLightRotation();
    }

    @Override
    public boolean isVideoAdAllowed() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        // Always allows the video ad.
        return true;
    }

    @Override
    public void showErrorToast(String message) {
        // runOnUiThread runs at once on the UI thread and otherwise posts there, so the toast is
        // shown from the UI thread wherever this is called from.
        runOnUiThread(() -> showToast(message));
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onCoinRewarded(int reward) {
        // The reward is applied on the UI thread because addCoinReward updates views and finishes
        // the activity.
        runOnUiThread(() -> addCoinReward(reward));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    // Back presses are ignored; the page closes only through its buttons
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // The click is still reported to the tracker after finish, since finish only schedules the
        // close.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Adds the reward to the stored total, recomputes the exchange value, records the reward and
     * redraws before closing the page. If the stored total is not a number, the exception skips
     * the redraw and finish, so the page stays open.
     */
    private void addCoinReward(int reward) {
        try {
            int allCoin = Integer.parseInt(awardInfo.getAllCoin());
            allCoin = reward + allCoin;
            awardInfo.setAllCoin(String.valueOf(allCoin));
            awardInfo.setExchangeMoney(String.format(StringDecoder.decode(""), allCoin / 10000f));
            awardInfo.setReward(String.valueOf(reward));

            //刷新奖励信息
            refreshAwardViews();
            // 关闭此页
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on both paths, so the coin button disappears even when the update failed.
        coinButton.setVisibility(View.GONE);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void playCoinTipAnimation() {
        // Loads the scale animation from resources and applies it to the coin button with a linear
        // interpolator. The null check skips it if nothing is returned.
        Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
        if (scaleAnimation != null) {
            scaleAnimation.setInterpolator(new LinearInterpolator());
            coinButton.startAnimation(scaleAnimation);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void startLightRotation() {
        // The pivot is the view's own centre (0.5, 0.5), so the light spins in place: one full
        // turn every 3000 ms, restarting forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        lightImage.startAnimation(rotateAnimation);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public final void refreshAwardViews() {
        String reward = awardInfo.getReward();
        String coin = awardInfo.getAllCoin();
        String money = awardInfo.getExchangeMoney();
        String btnContent = awardInfo.getBtnContent();
        String rewardUnit = awardInfo.getRewardUnit();

        titleLeft.setText(getString(R.string.congratulations_text));
        titleTicker.setText(reward);
        titleRight.setText(rewardUnit);

        // The content title is built by formatting the reward unit into a template string.
        contentTitle.setText(String.format(StringDecoder.decode(""), rewardUnit));
        String contentText = StringDecoder.decode("");
        // The total coins and the exchange value are formatted into an HTML template, and
        // Html.fromHtml turns its markup into styled text.
        String html = String.format(contentText, coin, money);
        contentTip.setText(Html.fromHtml(html));

        coinButton.setText(btnContent);
    }

    @SensorsDataInstrumented
    private void onGetCoinClick(View view) {
        // The video branch applies only when the video award is enabled. Otherwise the button
        // simply closes the page.
        if (awardInfo != null && awardInfo.isAutoAddVideoAward()) {
            if (!videoAdLoaded) {
                // A toast is shown and the page stays open while the video has not loaded. The
                // click is tracked before returning, so each tap is reported once.
                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // 观看并领取视频广告奖励
            videoAdHandler.oOoOoO00(this);
        } else {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void loadFlowAd() {
        if (flowAdHandler != null) {
            return;
        }

        String flowAd = awardInfo.getFlowAd();
        // An empty ad id falls back to a fixed default id.
        if (TextUtils.isEmpty(flowAd)) {
            flowAd = StringDecoder.decode("");
        }

        XYAdRequest adParam = new XYAdRequest(flowAd);
        AdViewBinder binder = new AdViewBinder();
        binder.setAdContainer(adLayout);

        // The flow ad is bound to adLayout and is shown into it from onAdLoaded as soon as it
        // loads.
        flowAdHandler = new XYAdHandler(this, adParam, binder, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (flowAdHandler != null) {
                    flowAdHandler.oOoOoO00(CoinAwardDialogActivity.this);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClicked() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });
        // The handler is assigned to the field before O00000 runs, so onAdLoaded finds
        // flowAdHandler non-null even if it fires during this call.
        flowAdHandler.O00000();
    }

    public final void loadVideoAd() {
        if (videoAdHandler != null) {
            return;
        }
        // Without the video award enabled, no video handler is created, and onGetCoinClick never
        // uses it on that path.
        if (awardInfo != null && !awardInfo.isAutoAddVideoAward()) {
            return;
        }

        String videoAd = awardInfo.getVideoAd();
        if (TextUtils.isEmpty(videoAd)) {
            videoAd = StringDecoder.decode("");
        }

        XYAdRequest adParam = new XYAdRequest(videoAd);
        // A null binder is passed because the video ad needs no container in this layout, unlike
        // the flow ad.
        videoAdHandler = new XYAdHandler(this, adParam, null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the video triggers the reward request through the presenter. The cast
                // holds because createPresenter builds a CoinAwardPresenter.
                if (CoinAwardDialogActivity.this.presenter != null) {
                    ((CoinAwardPresenter) CoinAwardDialogActivity.this.presenter).requestVideoReward();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });
        videoAdHandler.O00000();
    }
}
