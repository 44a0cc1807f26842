/*
 * Shows a vertical, page-by-page list of wallpapers. readIntentExtras builds a WallpaperViewModel,
 * and its recordsLiveData appends each loaded page to wallpaperList and pushes the whole list to
 * the adapter. WallpaperLayoutManager reports each page change to onPageSelected, which sends
 * analytics, binds the video or static control for the item and asks the view model for more
 * records. Setting a wallpaper starts from EventBus events, dialog toggles or activity results.
 * These lead into permission-gated download or apply flows that share pendingSetWallpaper,
 * pendingPermissionRequest and selectedPosition, and onResume reads those flags to retry. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.adapter.WallpaperLayoutManager;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ActivityWallpaperDetailsBinding;
import com.renrilin.wallpaper.realpage.details.adapter.LazyWallpaperAdapter;
import com.renrilin.wallpaper.realpage.details.control.impl.LazyControlImpl;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;
import com.renrilin.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.renrilin.wallpaper.view.dialog.CallSettingDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blizzard.tool.base.activity.AbstractActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.WallpaperHelper;
import unnamed.DownloadEvent;
import unnamed.ImmersiveModeHelper;
import unnamed.FavoriteEvent;
import unnamed.DownloadCallback;
import unnamed.CloseEvent;
import unnamed.SettingEvent;
import unnamed.UserGuideEvent;
import unnamed.AppStateChecker;
import unnamed.ChargeStateListener;
import unnamed.PreferenceStore;
import unnamed.WallpaperItem;
import unnamed.LoadingDialogUtil;
import unnamed.AppExitFlag;
import unnamed.StringDecoder;
import unnamed.EventReporter;
import unnamed.ToastUtil;

/**
 * 壁纸详情
 */
@Route(path = "/wallpaper/detailActivity")
public class LazyWallpaperActivity extends AbstractActivity implements WallpaperLayoutManager.OnPageChangeListener, ChargeStateListener {


    @Autowired
    public String wallpaperTag;
    /**
     * -1 when absent. Passed to the WallpaperViewModel constructor.
     */
    @Autowired
    public int categoryId = -1;
    /**
     * The page the list should scroll to, where -1 means none. The positionLiveData observer
     * writes it and the records observer reads it.
     */
    @Autowired
    volatile public int targetPosition = -1;
    /**
     * Index of the previously selected page. onPageSelected compares the new index with it to tell
     * the scroll direction.
     */
    public int lastPosition = -1;
    /**
     * When 1, onPageSelected never asks the view model for more records.
     */
    @Autowired
    public int openType = -1;
    /**
     * Passed to requestPage. onSetting also compares it with 2.
     */
    @Autowired
    public int pageSource = -1;
    @Autowired
    public int pageNumber = -1;
    @Autowired
    public String keyword = "";
    /**
     * initViews overwrites this with an extra that defaults to 1. It then goes to the adapter and
     * to every wallpaper-setting call.
     */
    @Autowired
    public int displayType = 1;
    /**
     * When 2, a page that loads empty sets loadingDisabled, which stops further requests.
     */
    @Autowired
    public int loadMode = 2;
    @Autowired
    public String referrer = "";
    @Autowired
    public String fromPage = "";
    /**
     * When 1, initViews hides optionLayout, and the call-setting click applies the wallpaper
     * directly instead of opening CallSettingDialog.
     */
    @Autowired
    public int viewMode = 0;
    @Autowired
    public int entryFlag = 0;
    /**
     * When false, the call-setting and back buttons are hidden, back press finishes without
     * analytics or a result, and onStop finishes the activity.
     */
    @Autowired
    public boolean actionsEnabled = true;

    public TextView wallpaperInfoText;
    public ImageView wallpaperInfoIcon;
    public LinearLayout callSettingLayout;
    public ImageView backButton;
    public AdContainer adContainer;
    public WallpaperLayoutManager layoutManager;
    public LazyWallpaperAdapter wallpaperAdapter;
    public VideoPlayView videoPlayView;
    public WallpaperViewModel viewModel;
    public LazyControlImpl lazyControl;
    public WallpaperHelper wallpaperHelper;
    /**
     * Null until the first onPageSelected. onSetting, onDownload, onFavorite and onUserGuide
     * dereference it without a check.
     */
    public WallpaperItem currentWallpaper;
    /**
     * Holds every record loaded so far. Its size goes to requestPage as the count already loaded.
     */
    public List<WallPaperSourceBean.RecordsBean> wallpaperList = new ArrayList<>();

    /**
     * Re-reads six extras with the same defaults as their field initializers, overwriting what
     * ARouter injected. keyword becomes null if its extra is missing.
     */
    @Override
    public void readIntentExtras() {
        keyword = getIntent().getStringExtra(StringDecoder.decode(""));
        pageNumber = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        categoryId = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        targetPosition = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        pageSource = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        loadMode = getIntent().getIntExtra(StringDecoder.decode(""), 2);
        String wallpaperMsg = StringDecoder.decode("") + categoryId + StringDecoder.decode("") + targetPosition + StringDecoder.decode("") + pageSource;
        // Built only after categoryId has been re-read, so it sees the final value.
        viewModel = new WallpaperViewModel(this, categoryId);
        // Null emissions are ignored. A non-empty page is appended rather than replacing earlier
        // pages, and the full list is handed to the adapter again.
        viewModel.recordsLiveData.observe(this, records -> {
            if (records == null) return;
            if (records.size() > 0) {
                wallpaperList.addAll(records);
                wallpaperAdapter.setData(wallpaperList);


                // Scrolls only when totalPages is 0, the target is a valid index and it is not
                // already the first visible item. For example, targetPosition 5 with 10 items and
                // item 0 showing scrolls to 5, while targetPosition 12 with 10 items does nothing.
                if (viewModel.totalPages == 0 && targetPosition >= 0 && targetPosition != layoutManager.findFirstVisibleItemPosition() && targetPosition < layoutManager.getItemCount()) {
                    ((ActivityWallpaperDetailsBinding) binding).recyclerView.scrollToPosition(targetPosition);
                }
            } else {
                // Once set, loadingDisabled is never cleared, so onPageSelected stops requesting
                // pages for the rest of this activity.
                if (loadMode == 2)
                    loadingDisabled = true;
            }
        });
        viewModel.positionLiveData.observe(this, position -> targetPosition = position);
        // The first load is driven by the target position read just above.
        viewModel.refreshRecords(targetPosition);
        viewModel.initPreference();
        // Receives adContainer as it is at this moment, which initViews assigns.
        wallpaperHelper = new WallpaperHelper(this, adContainer);
    }


    /**
     * A visible toggle may show a long toast when AppStateChecker.isActive, then always applies
     * the wallpaper. A hidden toggle only shows a short toast.
     */
    @Override
    public void onSetToggled(boolean isVisible) {
        if (isVisible) {
            if (AppStateChecker.isActive()) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            applySelectedWallpaper();
        } else {
            ToastUtil.show(StringDecoder.decode(""));
        }
    }

    /**
     * Goes through onBackPressed rather than finish, so the exit analytics and result 8888 still
     * apply when actionsEnabled is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseEvent event) {
        onBackPressed();
    }


    @Override
    public void finish() {
        // Set before super.finish. onDestroy sets it again for paths that never call finish.
        AppExitFlag.exiting = true;
        super.finish();
    }

    /**
     * Called for cancelled activity results. It closes the loading dialog and shows a toast.
     */
    public final void finishSettingFlow() {
        LoadingDialogUtil.dismissLoading();
        ToastUtil.show(StringDecoder.decode(""));
    }

    /**
     * Items without data are ignored before any state changes, so lastPosition and
     * currentWallpaper keep their old values.
     */
    @Override
    public void onPageSelected(WallpaperItem wallpaperItem, int position) {
        if (wallpaperItem == null || wallpaperItem.getData() == null) return;

        // The exit event combines the old wallpaper's type, category and id with the new item's
        // title and entry. It is skipped for the very first page.
        if (currentWallpaper != null) {
            if (position < lastPosition)
                EventReporter.trackWallpaper(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        currentWallpaper.getData().getType(),
                        currentWallpaper.getData().getCategoryName(),
                        currentWallpaper.getData().getId(),
                        wallpaperItem.getData().getTitle(),
                        wallpaperItem.getData().getWpEntry());
            else
                EventReporter.trackWallpaper(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        currentWallpaper.getData().getType(),
                        currentWallpaper.getData().getCategoryName(),
                        currentWallpaper.getData().getId(),
                        wallpaperItem.getData().getTitle(),
                        wallpaperItem.getData().getWpEntry());
        }
        lastPosition = position;
        currentWallpaper = wallpaperItem;
        // Overwrites the item's entry with the wallpaperEntry field on every selection.
        currentWallpaper.getData().setWpEntry(wallpaperEntry);
        updateInfoText();


        // Type 1 items are cast to LazyDynamicWallpaperView and all others to
        // LazyStaticWallpaperView, so the adapter must create those classes for those types.
        if (wallpaperItem.getData().getType() == 1) {
            // If the shared video view already plays this bean, the method returns here, which
            // also skips the page request below.
            if (videoPlayView.isPlayingBean(wallpaperItem.getData())) return;
            // Detaches the single VideoPlayView from its previous page before it is attached to
            // the new item.
            resetVideoView();
            LazyDynamicWallpaperView dynamicWallpaperView = (LazyDynamicWallpaperView) wallpaperItem;
            dynamicWallpaperView.attachVideoView(videoPlayView, position);
            lazyControl.bind(dynamicWallpaperView, position, actionsEnabled);
        } else {
            resetVideoView();
            lazyControl.bind((LazyStaticWallpaperView) wallpaperItem, actionsEnabled);
        }

        if (openType != 1) {
            if (loadingDisabled)
                return;
            // Sends the current index, the number of records loaded so far and a page size of 20.
            viewModel.requestPage(keyword, position, wallpaperList.size(), pageNumber, pageSource, loadMode, 20);
        }
        String sourceMsg = StringDecoder.decode("") + wallpaperItem.getData().getSourceUrl();
    }

    /**
     * -1 means no pending selection. onDownload sets it from the helper's callback, and onResume
     * retries only while it is greater than 0.
     */
    public int selectedPosition;

    /**
     * Downloads at once if the permission is already granted. Otherwise it requests the
     * permission, and both callbacks clear the pending flags before downloading or showing a
     * denial toast.
     */
    public final void requestSetWallpaper() {

        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
            PermissionUtils.permission(StringDecoder.decode("")).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    pendingSetWallpaper = false;
                    selectedPosition = -1;
                    downloadWallpaper();
                    EventReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onDenied() {
                    pendingSetWallpaper = false;
                    selectedPosition = -1;
                    ToastUtil.show(StringDecoder.decode(""));
                    EventReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }).request();
            return;
        }
        downloadWallpaper();
    }

    /**
     * The success path passes selectedPosition to setAsWallpaper before clearing it. Through
     * onGranted it is already -1 at that point, while the direct path still holds the value set in
     * onDownload.
     */
    public final void downloadWallpaper() {
        currentWallpaper.download(new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean data, File file) {
                LoadingDialogUtil.dismissLoading();

                wallpaperHelper.setAsWallpaper(currentWallpaper, selectedPosition, displayType);
                pendingSetWallpaper = false;
                selectedPosition = -1;

            }

            @Override
            public void fail() {
                LoadingDialogUtil.dismissLoading();
                pendingSetWallpaper = false;
                selectedPosition = -1;
            }
        }, false);
    }

    /**
     * Set by onDownload and cleared by every permission and download callback. While still set,
     * onResume calls requestSetWallpaper again.
     */
    public boolean pendingSetWallpaper;
    /**
     * Read only by onResume, to rerun checkPermissionAndApply.
     */
    public boolean pendingPermissionRequest;

    @Override
    public void onResume() {
        super.onResume();
        // Position 0 never qualifies because the test is strictly greater than 0.
        if (pendingSetWallpaper && selectedPosition > 0) {
            requestSetWallpaper();
        } else if (pendingPermissionRequest && selectedPosition > 0) {
            checkPermissionAndApply();
        }
    }


    /**
     * Works like requestSetWallpaper, but on grant or denial it clears all three flags and the
     * final action is applyWallpaper.
     */
    public final void checkPermissionAndApply() {
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
            PermissionUtils.permission(StringDecoder.decode("")).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    pendingPermissionRequest = false;
                    selectedPosition = -1;
                    pendingSetWallpaper = false;
                    applyWallpaper();
                    EventReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onDenied() {
                    pendingPermissionRequest = false;
                    selectedPosition = -1;
                    pendingSetWallpaper = false;
                    ToastUtil.show(StringDecoder.decode(""));
                    EventReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }).request();
            return;
        }

        applyWallpaper();
    }


    /**
     * Both callbacks clear the selection and pendingSetWallpaper. Only the failure path also
     * clears pendingPermissionRequest.
     */
    public final void applyWallpaper() {
        currentWallpaper.setWallpaper(new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean data, File file) {
                pendingSetWallpaper = false;
                selectedPosition = -1;
            }

            @Override
            public void fail() {
                pendingPermissionRequest = false;
                selectedPosition = -1;
                pendingSetWallpaper = false;
            }
        }, false, displayType);
    }

    /**
     * Reached from onSetToggled and from a RESULT_OK activity result. It uses whatever item is
     * current at that moment.
     */
    public final void applySelectedWallpaper() {
        wallpaperHelper.applyResult(currentWallpaper, displayType);
        pendingSetWallpaper = false;
        selectedPosition = -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        // The control and video view exist before any page is selected, because onPageSelected
        // uses both.
        lazyControl = new LazyControlImpl(this);
        videoPlayView = new VideoPlayView(this);
        wallpaperInfoText = findViewById(R.id.tv_wallpaper_info);
        wallpaperInfoIcon = findViewById(R.id.iv_wallpaper_info);
        callSettingLayout = findViewById(R.id.ll_set_call);
        backButton = findViewById(R.id.iv_back);
        adContainer = ((ActivityWallpaperDetailsBinding) binding).adContainer;


        // The manager is created with this activity as its page listener, so scrolling drives
        // onPageSelected.
        layoutManager = new WallpaperLayoutManager(this, RecyclerView.VERTICAL);
        layoutManager.setOnPageChangeListener(this);
        // Must run before the adapter is built, because the adapter receives displayType.
        displayType = getIntent().getIntExtra(StringDecoder.decode(""), 1);
        wallpaperAdapter = new LazyWallpaperAdapter(this, displayType);
        ((ActivityWallpaperDetailsBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((ActivityWallpaperDetailsBinding) binding).recyclerView.setAdapter(wallpaperAdapter);


        if (viewMode == 1) {
            ((ActivityWallpaperDetailsBinding) binding).optionLayout.setVisibility(View.GONE);
            ((ActivityWallpaperDetailsBinding) binding).modeText.setText(StringDecoder.decode(""));
        } else {
            ((ActivityWallpaperDetailsBinding) binding).optionLayout.setVisibility(View.VISIBLE);
            ((ActivityWallpaperDetailsBinding) binding).modeText.setText(StringDecoder.decode(""));
        }
        backButton.setOnClickListener(this::onBackClick);

        if (!actionsEnabled) {
            callSettingLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);

        }

        callSettingLayout.setOnClickListener(this::onCallSettingClick);
    }

    /**
     * With no current wallpaper it only records the click. Both paths call trackViewOnClick
     * exactly once.
     */
    @SensorsDataInstrumented
    private void onCallSettingClick(View v) {
        if (currentWallpaper == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (viewMode == 1) {
            // 直接设置
            checkPermissionAndApply();
        } else {
            new CallSettingDialog(currentWallpaper.getData())
                    .show(getSupportFragmentManager(), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing while the info text is hidden. Otherwise it fills the format with category
     * name, id, title and source URL, in that order.
     */
    public final void updateInfoText() {
        if (currentWallpaper != null && currentWallpaper.getData() != null && wallpaperInfoText.getVisibility() == View.VISIBLE) {
            String text = String.format(
                    StringDecoder.decode(""),
                    currentWallpaper.getData().getCategoryName(),
                    currentWallpaper.getData().getId(),
                    currentWallpaper.getData().getTitle(),
                    currentWallpaper.getData().getSourceUrl());
            wallpaperInfoText.setText(text);
        }
    }


    /**
     * Calls finish directly, so unlike onBackPressed it sends no exit analytics and sets no 8888
     * result.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Needs a selected wallpaper, since both analytics branches dereference currentWallpaper
     * before checkPermissionAndApply runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetting(SettingEvent settingEvent) {
        EventReporter.trackEvent(StringDecoder.decode(""));
        if (pageSource == 2) {
            EventReporter.trackWallpaper(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    currentWallpaper.getData().getType(),
                    currentWallpaper.getData().getCategoryName(),
                    currentWallpaper.getData().getId(),
                    currentWallpaper.getData().getTitle(),
                    currentWallpaper.getData().getWpEntry());
        } else {
            EventReporter.trackWallpaper(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    currentWallpaper.getData().getType(),
                    currentWallpaper.getData().getCategoryName(),
                    currentWallpaper.getData().getId(),
                    currentWallpaper.getData().getTitle(),
                    currentWallpaper.getData().getWpEntry()
            );
        }
        switch (pageSource) {

        }
        checkPermissionAndApply();
    }

    public ActivityWallpaperDetailsBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityWallpaperDetailsBinding.inflate(inflater);
    }

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Acts on result codes for any request code. Cancelled or first-user results end the flow with
     * a toast, RESULT_OK applies the wallpaper, and other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultMsg = StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode;


        if (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER) {
            finishSettingFlow();
        } else if (resultCode == RESULT_OK) {
            applySelectedWallpaper();
        }
    }


    public String wallpaperEntry;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the Intent. readIntentExtras and initViews later
        // overwrite some of them.
        ARouter.getInstance().inject(this);
        ImmersiveModeHelper.setImmersive(this, true);
        EventReporter.trackPageShow(StringDecoder.decode(""));
        // Required for the @Subscribe handlers to receive events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            // Starts the player profiling that onStop ends with native_profileEnd.
            IjkMediaPlayer.native_profileBegin(StringDecoder.decode(""));
        } catch (Exception e) {
            // the player library is optional here
        }
    }


    @Override
    public void onBackPressed() {
        // Without actions, back press finishes at once and skips analytics and setResult.
        if (!actionsEnabled) {
            finish();
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (currentWallpaper != null && currentWallpaper.getData() != null) {
            EventReporter.trackWallpaper(StringDecoder.decode(""), StringDecoder.decode(""),
                    currentWallpaper.getData().getType(),
                    currentWallpaper.getData().getCategoryName(),
                    currentWallpaper.getData().getId(),
                    currentWallpaper.getData().getTitle(),
                    currentWallpaper.getData().getWpEntry());
        }
        // 8888 is a custom result code that the calling screen receives.
        setResult(8888);
        finish();
    }

    /**
     * Shows loading unless the activity is finishing, then downloads through the helper. The
     * helper's position callback marks the request as pending and starts the permission-gated set
     * flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(DownloadEvent event) {
        EventReporter.trackWallpaper(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                currentWallpaper.getData().getType(), currentWallpaper.getData().getCategoryName(), currentWallpaper.getData().getId(), currentWallpaper.getData().getTitle(), currentWallpaper.getData().getWpEntry());
        EventReporter.trackEvent(StringDecoder.decode(""));

        if (!isFinishing()) {
            LoadingDialogUtil.showLoading(this);
        }
        wallpaperHelper.download(currentWallpaper, (pos) -> {
            pendingSetWallpaper = true;
            selectedPosition = pos;
            requestSetWallpaper();
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavorite(FavoriteEvent event) {
        // This method only shows the dialog. Nothing here dismisses it.
        if (!isFinishing()) {
            LoadingDialogUtil.showLoading(this);
        }
        wallpaperHelper.toggleFavorite(currentWallpaper);
    }


    /**
     * Has no threadMode, so EventBus delivers it on the posting thread, unlike the MAIN handlers
     * above. It dereferences currentWallpaper for both event types.
     */
    @Subscribe
    public void onUserGuide(UserGuideEvent event) {
        if (event.type == 0) {
            EventReporter.trackWallpaper(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    currentWallpaper.getData().getType(), currentWallpaper.getData().getCategoryName(), currentWallpaper.getData().getId(), currentWallpaper.getData().getTitle(), currentWallpaper.getData().getWpEntry());
        } else {
            EventReporter.trackWallpaper(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    currentWallpaper.getData().getType(), currentWallpaper.getData().getCategoryName(), currentWallpaper.getData().getId(), currentWallpaper.getData().getTitle(), currentWallpaper.getData().getWpEntry());
        }
    }

    /**
     * A view can have only one parent, so it is removed from its current container before another
     * page attaches it.
     */
    public final void resetVideoView() {
        videoPlayView.reset();
        ViewParent parent = videoPlayView.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(videoPlayView);
    }


    @Override
    public void onWallpaperLoaded(WallpaperItem wallpaperItem, int position) {

    }


    /**
     * Starts false and is set only by the records observer, never cleared.
     */
    public boolean loadingDisabled;

    @Override
    public void onStop() {
        super.onStop();
        IjkMediaPlayer.native_profileEnd();
        // Without actions, any move to the background finishes the activity.
        if (!actionsEnabled) {
            finish();
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog left by the download or favorite flows before teardown.
        LoadingDialogUtil.dismissLoading();
        EventBus.getDefault().unregister(this);
        viewModel.checkContext();
        // One-shot flag: when it is set, the block clears it, reports the state and sets two
        // preferences, so it runs once for each time the flag is raised.
        if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(""))) {
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), false);
            EventReporter.trackState(StringDecoder.decode(""), false);
            PreferenceStore.putBoolean(StringDecoder.decode(""), true);
            PreferenceStore.putBoolean(StringDecoder.decode(""), true);
        }
        AppExitFlag.exiting = true;
        super.onDestroy();
    }
}
