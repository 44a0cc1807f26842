/*
 * A full-screen vertical pager of wallpapers that runs in one of two modes chosen by the mode
 * extra. readIntentExtras creates a WallpaperViewModel and observes it. Each non-empty batch it
 * delivers is appended to records and handed to the adapter. onPageSelected fires when the layout
 * manager settles on a page. It reports the swipe, moves the single shared VideoPlayView onto
 * dynamic pages, binds the controls and asks the view model for more data. The set button either
 * applies the wallpaper after a storage check or opens CallSettingDialog. The pending flags and
 * pendingIndex let onResume retry that work, and the permission and download callbacks clear them
 * again.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.adapter.WallpaperLayoutManager;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.databinding.ActivityChargeWallpaperBinding;
import com.renrilin.wallpaper.realpage.details.adapter.LazyWallpaperAdapter;
import com.renrilin.wallpaper.realpage.details.control.impl.LazyControlImpl;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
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

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.ImmersiveModeHelper;
import unnamed.DownloadCallback;
import unnamed.AppStateChecker;
import unnamed.ChargeStateListener;
import unnamed.PreferenceStore;
import unnamed.WallpaperItem;
import unnamed.LoadingDialogUtil;
import unnamed.AppExitFlag;
import unnamed.StringDecoder;
import unnamed.EventReporter;
import unnamed.ToastUtil;

@Route(path = "/wallpaper/charge_detailActivity")
public class ChargeWallPaperActivity extends AbstractActivity
        implements WallpaperLayoutManager.OnPageChangeListener, ChargeStateListener {

    /**
     * Built in initViews and bound to each settled page in onPageSelected.
     */
    public LazyControlImpl lazyControl;
    public WallpaperViewModel viewModel;
    public TextView infoText;
    public ImageView infoIcon;
    public LinearLayout setCallLayout;
    public ImageView backButton;

    /**
     * Reports each settled page back to this activity through onPageSelected.
     */
    public WallpaperLayoutManager layoutManager;
    public LazyWallpaperAdapter wallpaperAdapter;
    /**
     * Holds the last page accepted by onPageSelected and stays null until then. The click handler
     * checks it, but downloadWallpaper and applyWallpaper dereference it directly.
     */
    public WallpaperItem currentItem;
    /**
     * onResume reads this flag only together with pendingIndex > 0. The permission and download
     * callbacks reset it to false.
     */
    public boolean pendingCallWallpaper;
    public boolean pendingSetWallpaper;
    /**
     * Starts at -1 so the first page is always at or above it; later pages are compared with it to
     * tell the swipe direction.
     */
    public int currentPosition = -1;
    public int pendingIndex;

    /**
     * Grows with every non-empty batch and is never cleared here. Its size is the offset passed to
     * requestPage.
     */
    public List<WallPaperSourceBean.RecordsBean> records = new ArrayList<>();
    /**
     * One player shared by all pages; it is detached from its old parent before it is attached to
     * a new dynamic page.
     */
    public VideoPlayView videoView;

    @Autowired
    public int wallpaperType = -1;
    @Autowired
    public String sourceTag;
    @Autowired
    public int categoryId = -1;
    @Autowired
    public volatile int scrollPosition = -1;
    @Autowired
    public int sortType = -1;
    @Autowired
    public int tagId = -1;
    @Autowired
    public String keyword = "";
    @Autowired
    public int pageNumber = 1;
    /**
     * With the value 2, an empty batch from the view model stops further page requests.
     */
    @Autowired
    public int loadMode = 2;
    @Autowired
    public int mode = 0;  // 模式参数: 0-电量墙纸, 1-墙纸详情, 默认为电量墙纸
    @Autowired
    public boolean showControls = true;  // 是否显示控制按钮，默认显示

    public AdContainer adContainer;
    /**
     * Once set by an empty batch it is never reset here, so paging stays off for the rest of the
     * activity's life.
     */
    public boolean loadingDisabled;

    private void updateScrollPosition(Integer integer) {
        scrollPosition = integer;
    }

    @Override
    public void readIntentExtras() {
        // Re-reads the extras with fixed defaults, overriding whatever injection stored. For
        // example, a missing loadMode extra gives 2. pageNumber is not read here but later, in
        // initViews.
        keyword = getIntent().getStringExtra(StringDecoder.decode(""));
        tagId = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        categoryId = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        scrollPosition = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        sortType = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        loadMode = getIntent().getIntExtra(StringDecoder.decode(""), 2);
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + categoryId
                + StringDecoder.decode("") + scrollPosition + StringDecoder.decode("") + sortType;
        // categoryId has to be read above first, because the view model is built with it.
        viewModel = new WallpaperViewModel(this, categoryId);
        viewModel.recordsLiveData.observe(this, new Observer<List<WallPaperSourceBean.RecordsBean>>() {
            @Override
            public void onChanged(List<WallPaperSourceBean.RecordsBean> recordsBeans) {
                onListLoaded(recordsBeans);
            }

            // A null list is ignored. An empty list only matters in loadMode 2, where it stops
            // paging.
            public void onListLoaded(List<WallPaperSourceBean.RecordsBean> recordsBeans) {
                if(recordsBeans == null){
                    return;
                }
                if (recordsBeans.size() > 0) {
                    records.addAll(recordsBeans);
                    wallpaperAdapter.setData(records);
                    if (viewModel.totalPages == 0) {
                        // Scrolls only on the first load (totalPages 0), and only to a valid index
                        // that is not already first on screen. With 20 items and page 0 visible, a
                        // scrollPosition of 5 scrolls, while 25 or -1 does not.
                        if (scrollPosition >= 0 && scrollPosition != layoutManager.findFirstVisibleItemPosition()
                                && scrollPosition < layoutManager.getItemCount()) {
                            ((ActivityChargeWallpaperBinding) binding).rvWallpaper.scrollToPosition(scrollPosition);
                        }
                    }
                } else {
                    // 没有更多数据时不再请求下一页
                    if (loadMode == 2) {
                        loadingDisabled = true;
                    }
                }
            }
        });

        // Later position updates overwrite scrollPosition, which the next first-load scroll check
        // then uses.
        viewModel.positionLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateScrollPosition(integer);
            }
        });
        // The first request uses the scrollPosition just read from the intent.
        viewModel.refreshRecords(scrollPosition);
        viewModel.initPreference();
    }

    public ActivityChargeWallpaperBinding inflateBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityChargeWallpaperBinding.inflate(layoutInflater);
    }

    @SensorsDataInstrumented
    private void onSetCallClicked(View view) {
        // Before any page is selected there is nothing to apply, so the click is only tracked.
        if (currentItem == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Mode 1 applies the wallpaper straight away after the storage check; any other mode opens
        // the dialog for the current record. The click is tracked on every path.
        if (mode == 1) {
            // 如果是墙纸详情，确认设置按钮直接设置壁纸
            checkStorageThenSet();
        } else {
            new CallSettingDialog(currentItem.getData())
                    .show(getSupportFragmentManager(), StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {

        // The controller and player must exist before the layout manager starts reporting pages to
        // onPageSelected.
        lazyControl = new LazyControlImpl(this);
        videoView = new VideoPlayView(this);

        infoText = findViewById(R.id.tv_wallpaper_info);
        infoIcon = findViewById(R.id.iv_wallpaper_info);
        setCallLayout = findViewById(R.id.ll_set_call);
        backButton = findViewById(R.id.iv_back);
        adContainer = ((ActivityChargeWallpaperBinding) binding).adContainer;

        layoutManager = new WallpaperLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setOnPageChangeListener(this);
        // Read with a default of 1 and passed both to the adapter and, later, to setWallpaper.
        pageNumber = getIntent().getIntExtra(StringDecoder.decode(""), 1);

        wallpaperAdapter = new LazyWallpaperAdapter(this, pageNumber);
        ((ActivityChargeWallpaperBinding) binding).rvWallpaper.setLayoutManager(layoutManager);
        ((ActivityChargeWallpaperBinding) binding).rvWallpaper.setAdapter(wallpaperAdapter);

        // 根据模式设置UI
        if (mode == 1) {
            // 墙纸详情模式
            ((ActivityChargeWallpaperBinding) binding).ivSetCall.setVisibility(View.GONE);
            ((ActivityChargeWallpaperBinding) binding).tvSetCall.setText(StringDecoder.decode(""));
        } else {
            // 电量墙纸模式
            ((ActivityChargeWallpaperBinding) binding).ivSetCall.setVisibility(View.VISIBLE);
            ((ActivityChargeWallpaperBinding) binding).tvSetCall.setText(StringDecoder.decode(""));
        }

        backButton.setOnClickListener(view -> onBackClicked(view));

        // Only hides the views. The listeners below are still attached.
        if (!showControls) {
            setCallLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }

        setCallLayout.setOnClickListener(view -> onSetCallClicked(view));
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
        return inflateBinding(layoutInflater);
    }

    @Override
    public void onWallpaperLoaded(WallpaperItem wallpaperItem, int i) {
    }

    @Override
    public Context getContext() {
        return ChargeWallPaperActivity.this;
    }

    @Override
    public void onPageSelected(WallpaperItem wallpaperItem, int i) {
        // Pages without data are ignored, leaving currentItem and currentPosition untouched.
        if (wallpaperItem == null || wallpaperItem.getData() == null) {
            return;
        }
        if (currentItem != null) {
            // An index lower than the previous one counts as a backward swipe. Both branches
            // report the outgoing page's type, category and id with the incoming page's title and
            // entry; they differ only in the event name arguments.
            if (i < currentPosition) {
                EventReporter.trackWallpaper(StringDecoder.decode(""), StringDecoder.decode(""),
                        currentItem.getData().getType(),
                        currentItem.getData().getCategoryName(),
                        currentItem.getData().getId(),
                        wallpaperItem.getData().getTitle(),
                        wallpaperItem.getData().getWpEntry());
            } else {
                EventReporter.trackWallpaper(StringDecoder.decode(""), StringDecoder.decode(""),
                        currentItem.getData().getType(),
                        currentItem.getData().getCategoryName(),
                        currentItem.getData().getId(),
                        wallpaperItem.getData().getTitle(),
                        wallpaperItem.getData().getWpEntry());
            }
        }
        // Stored before refreshInfoText, which reads currentItem.
        currentPosition = i;
        currentItem = wallpaperItem;
        refreshInfoText();
        // Type 1 pages are cast to LazyDynamicWallpaperView; every other type is cast to the
        // static view.
        if (wallpaperItem.getData().getType() == 1) {
            if (videoView.isPlayingBean(wallpaperItem.getData())) {
                // If the player already shows this record, it returns here and skips rebinding and
                // the page request below.
                return;
            }
            // A View can have only one parent, so the player is reset and removed before it is
            // attached to this page.
            detachVideoView();
            LazyDynamicWallpaperView item = (LazyDynamicWallpaperView) wallpaperItem;
            item.attachVideoView(videoView, i);

            lazyControl.bind(item, i, showControls);
        } else {
            // Static pages also stop the player and take it out of the hierarchy.
            detachVideoView();
            lazyControl.bind((LazyStaticWallpaperView) wallpaperItem, showControls);
        }

        // wallpaperType 为 1 时不请求数据
        if (wallpaperType != 1) {
            if (loadingDisabled) {
                return;
            }
            // Passes the page index, the count of loaded records as the offset, and a page size of
            // 20. For example, on page 3 with 40 records loaded the call gets 3 and 40.
            viewModel.requestPage(keyword, i, records.size(), tagId, sortType, loadMode, 20);
        }

        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + wallpaperItem.getData().getSourceUrl();
    }

    /**
     * Writes nothing while the label is hidden or no page is selected. Fills the format with
     * category, id, title and source url, in that order.
     */
    public final void refreshInfoText() {
        if (currentItem != null && currentItem.getData() != null &&
                infoText.getVisibility() == View.VISIBLE) {
            infoText.setText(String.format(StringDecoder.decode(""),
                    currentItem.getData().getCategoryName(),
                    currentItem.getData().getId(),
                    currentItem.getData().getTitle(),
                    currentItem.getData().getSourceUrl()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while pendingIndex is above 0. The callbacks set it to -1, so the retry
        // does not repeat on the next resume.
        if (pendingCallWallpaper && pendingIndex > 0) {
            checkPermissionThenDownload();
        } else if (pendingSetWallpaper && pendingIndex > 0) {
            checkStorageThenSet();
        }
    }

    /**
     * If permission is missing it asks for it. Both outcomes clear the pending call flag and
     * index, and only a grant goes on to download. If permission is already held, it downloads at
     * once and the download callbacks clear the state.
     */
    public final void checkPermissionThenDownload() {
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))
        ) {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            setPendingCallWallpaper(false);
                            setPendingIndex(-1);
                            downloadAfterGrant();
                            EventReporter.trackEvent(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        }

                        @Override
                        public void onDenied() {
                            setPendingCallWallpaper(false);
                            setPendingIndex(-1);
                            ToastUtil.show(StringDecoder.decode(""));
                            EventReporter.trackEvent(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        }
                    })
                    .request();
        } else {
            downloadWallpaper();
        }
    }

    /**
     * Follows the same pattern as checkPermissionThenDownload, but both outcomes clear all three
     * pending values.
     */
    public final void checkStorageThenSet() {
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))
        ) {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            setPendingSetWallpaper(false);
                            setPendingIndex(-1);
                            setPendingCallWallpaper(false);
                            applyAfterGrant();
                            EventReporter.trackEvent(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        }

                        @Override
                        public void onDenied() {
                            setPendingSetWallpaper(false);
                            setPendingIndex(-1);
                            setPendingCallWallpaper(false);
                            ToastUtil.show(StringDecoder.decode(""));
                            EventReporter.trackEvent(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                        }
                    })
                    .request();
        } else {
            applyWallpaper();
        }
    }

    /**
     * Needs a selected page, since currentItem is used without a null check. Both outcomes dismiss
     * the loading dialog and clear the pending call state.
     */
    public final void downloadWallpaper() {
        currentItem.download(new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean data, File file) {
                LoadingDialogUtil.dismissLoading();
                setPendingCallWallpaper(false);
                setPendingIndex(-1);
            }

            @Override
            public void fail() {
                LoadingDialogUtil.dismissLoading();
                setPendingCallWallpaper(false);
                setPendingIndex(-1);
            }
        }, false);
    }

    public final void applyWallpaper() {
        // On success, pendingCallWallpaper is left as it was; on failure, all three pending values
        // are cleared.
        currentItem.setWallpaper(new DownloadCallback() {
            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean data, File file) {
                setPendingSetWallpaper(false);
                setPendingIndex(-1);
            }

            @Override
            public void fail() {
                setPendingSetWallpaper(false);
                setPendingIndex(-1);
                setPendingCallWallpaper(false);
            }
        }, false, pageNumber);
    }

    /**
     * Leaves pendingSetWallpaper untouched; it clears only the call flag and the index.
     */
    public final void resetPendingState() {
        pendingCallWallpaper = false;
        pendingIndex = -1;
    }

    @Override
    public void onSetToggled(boolean isOpen) {
        if (isOpen) {
            if (AppStateChecker.isActive()) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            resetPendingState();
        } else {
            ToastUtil.show(StringDecoder.decode(""));
        }
    }

    public final void handleResultCancelled() {
        LoadingDialogUtil.dismissLoading();
        ToastUtil.show(StringDecoder.decode(""));
    }

    /**
     * When the player has no ViewGroup parent, only the reset happens.
     */
    public final void detachVideoView() {
        videoView.reset();
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }

    @Override
    public void finish() {
        // Set on every finish path; onDestroy sets it again.
        AppExitFlag.exiting = true;
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the player profiling started in onCreate.
        IjkMediaPlayer.native_profileEnd();
        if (!showControls) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!showControls) {
            finish();
            return;
        }
        // The exit is reported only when a page with data was selected.
        if (currentItem != null && currentItem.getData() != null) {
            EventReporter.trackWallpaper(StringDecoder.decode(""), StringDecoder.decode(""),
                    currentItem.getData().getType(),
                    currentItem.getData().getCategoryName(),
                    currentItem.getData().getId(),
                    currentItem.getData().getTitle(),
                    currentItem.getData().getWpEntry());
        }
        // The result is set before finish so the caller receives it.
        setResult(8888);
        finish();
    }

    @Override
    public void onDestroy() {
        LoadingDialogUtil.dismissLoading();
        EventBus.getDefault().unregister(this);
        viewModel.checkContext();
        // Acts as a one-shot flag. When the stored value is true it is cleared and reported, and
        // two preferences are set, so this runs again only after something stores true.
        if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(""))) {
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), false);
            EventReporter.trackState(StringDecoder.decode(""), false);
            PreferenceStore.putBoolean(StringDecoder.decode(""), true);
            PreferenceStore.putBoolean(StringDecoder.decode(""), true);
        }
        AppExitFlag.exiting = true;
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the launch extras before the rest of setup.
        ARouter.getInstance().inject(this);
        ImmersiveModeHelper.setImmersive(this, true);
        EventReporter.trackPageShow(StringDecoder.decode(""));
        try {
            // Failures to load or start the player libraries are caught, so the page still opens
            // without them.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin(StringDecoder.decode(""));
        } catch (Exception ignored) {
            StringDecoder.decode("");
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode;
        // RESULT_CANCELED and RESULT_FIRST_USER both count as cancelled: the loading dialog is
        // dismissed and a toast shown. RESULT_OK clears the pending call state, and any other code
        // is ignored.
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_FIRST_USER) {
            handleResultCancelled();
        } else if (resultCode == Activity.RESULT_OK) {
            resetPendingState();
        }
    }

    /**
     * Called from the grant callback of checkPermissionThenDownload; it only forwards to
     * downloadWallpaper.
     */
    private void downloadAfterGrant() {
        downloadWallpaper();
    }

    /**
     * Called from the grant callback of checkStorageThenSet; it only forwards to applyWallpaper.
     */
    private void applyAfterGrant() {
        applyWallpaper();
    }

    private void setPendingCallWallpaper(boolean pending) {
        pendingCallWallpaper = pending;
    }

    private void setPendingSetWallpaper(boolean pending) {
        pendingSetWallpaper = pending;
    }

    private void setPendingIndex(int index) {
        pendingIndex = index;
    }
}
