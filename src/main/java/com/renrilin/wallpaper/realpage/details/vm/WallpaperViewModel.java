/*
 * Holds the list state for the wallpaper details screen and hands it to observers through two
 * LiveData fields. refreshRecords starts the list from RecordCache after removing ad items.
 * requestPage fetches later pages from the repository when few items are visible. search loads
 * records for one id and closes the hosting Activity when nothing usable comes back. The fields
 * currentPage, totalPages, categoryName and loaded are shared by these paths. refreshRecords sets
 * categoryName, which requestPage then writes onto every fetched record, so refreshRecords is
 * expected to run before paging.
 */
package com.renrilin.wallpaper.realpage.details.vm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.List;

import unnamed.LoadingDialogUtil;
import unnamed.StringDecoder;
import unnamed.WallpaperRepository;
import unnamed.ToastUtil;
import unnamed.RecordCache;

public class WallpaperViewModel extends ViewModel {
    public final WallpaperRepository repository;
    /**
     * Receives whole lists: the cleaned cached list, a single newly fetched page (not merged with
     * earlier ones), or a search result. postValue is used, so callbacks may set it from any
     * thread.
     */
    public MutableLiveData<List<RecordsBean>> recordsLiveData = new MutableLiveData<>();
    /**
     * Start index into the list posted by refreshRecords, already shifted for any ads removed
     * before it.
     */
    public MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    public int currentPage;
    /**
     * Page count from the last successful response. It stays 0 until then, which turns off the
     * end-of-list check in requestPage.
     */
    public int totalPages;
    public String categoryName;

    public Context context;
    /**
     * Set to true after requestPage posts a fetched page and to false after refreshRecords posts
     * the cached list, so observers can tell an added page from the starting list.
     */
    public boolean loaded = false;

    public void refreshRecords(int position) {
        // Ad items are removed from the returned list object itself, not from a copy made here. If
        // the cache returns null, nothing is posted and no field changes.
        List<RecordsBean> records = RecordCache.getRecords();
        if (records != null) {
            int size = records.size();
            for (int i = 0; i < size; i++) {
                RecordsBean item = records.get(i);
                // 移除广告，截止至当前position，都需要进行位移处理，防止和数据源的对应产生偏差
                if (item.isAdType()) {
                    // Removing an item shifts the later ones left, so i and size step back and the
                    // same index is checked again. position drops only for ads in front of it.
                    // Example: with [A, ad, B, C] and position 2 (B), the ad at index 1 goes, 2 >
                    // 1 makes position 1, and it still points at B.
                    records.remove(i);
                    if (position > i) {
                        position--;
                    }
                    i--;
                    size--;
                    continue;
                }
                // categoryName ends up taken from the last non-ad record.
                categoryName = item.getCategoryName();
            }
            loaded = false;
            positionLiveData.postValue(position);
            recordsLiveData.postValue(records);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }
    }

    /**
     * context is kept so finishActivity can close it. page is the page already shown, so the first
     * requestPage fetch asks for page + 1.
     */
    public WallpaperViewModel(Context context, int page) {
        this.context = context;
        repository = new WallpaperRepository();
        currentPage = page;
    }


    public void requestPage(String filer, int firstVisibleItemPosition,
                            int lastVisibleItemPosition, int rsType, int flag, int sortBy, int isFree) {
        // Stops once currentPage reaches totalPages. While totalPages is still 0, no page has been
        // fetched and this check is skipped.
        if (currentPage >= totalPages && totalPages > 0) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        // 可见条目不足10个时加载下一页
        if (flag == 1 && lastVisibleItemPosition - firstVisibleItemPosition < 10) {
            currentPage++;

            String tag = StringDecoder.decode("") + filer;
            // fresh is true while no flag is stored under this filer's key. After a successful
            // fetch the same key is set to true, so later requests for that filer pass fresh as
            // false.
            final boolean fresh = !MMKV.defaultMMKV().decodeBool(tag);

            repository.requestWallpapers(
                    fresh,
                    filer,
                    currentPage,
                    rsType,
                    sortBy,
                    isFree,
                    new IResponse() {
                        @Override
                        public void onSuccess(Object data) {
                            applyPage((WallPaperSourceBean) data);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onFailure(String msg, String code) {
                            // Rolls back the increment so a later call asks for the same page
                            // again.
                            currentPage--;
                            ToastUtil.show(StringDecoder.decode(""));
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }

                        public void applyPage(WallPaperSourceBean sourceBean) {
                            if (fresh) {
                                MMKV.defaultMMKV().encode(StringDecoder.decode("") + filer, true);
                            }
                            // totalPages is refreshed from every successful response, so the stop
                            // check at the top follows the server's latest count.
                            totalPages = sourceBean.getPages();
                            List<RecordsBean> records = sourceBean.getRecords();
                            for (RecordsBean record : records) {
                                // Stamps each record with the categoryName captured by
                                // refreshRecords. It is null if refreshRecords never ran or found
                                // only ads.
                                record.setCategoryName(categoryName);
                            }
                            loaded = true;
                            // Only this page's records are posted. Observers must append them to
                            // what they already show.
                            recordsLiveData.postValue(sourceBean.getRecords());
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println(StringDecoder.decode(""));
                            }
                        }
                    });
        }
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkContext() {
        if (context instanceof Activity) {

        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Does nothing when context is not an Activity or is already finishing, so several failure
     * paths can call it one after another.
     */
    public void finishActivity() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (5 * 3 + 9 > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * A null or empty id ends here: the loading dialog is dismissed, a toast is shown and the
     * Activity is finished, with no request made.
     */
    public void search(String id) {
        if (TextUtils.isEmpty(id)) {
            LoadingDialogUtil.dismissLoading();
            ToastUtil.show(StringDecoder.decode(""));
            finishActivity();
            if (5 * 3 + 9 > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        repository.requestById(id, new IResponse() {
            @Override
            public void onSuccess(Object data) {
                // The repository is expected to deliver a JSON string here; anything else fails
                // this cast.
                String jsonString = (String) data;
                parseRecords(jsonString);
                if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            public void parseRecords(String jsonString) {
                LoadingDialogUtil.dismissLoading();
                try {
                    // fastjson parses using the Type from Gson's TypeToken for List<RecordsBean>.
                    // Any Throwable in this block is reported to Bugly, shown as a toast and ends
                    // with the Activity finishing.
                    List<RecordsBean> recordsBeans = JSON.parseObject(jsonString, new TypeToken<List<RecordsBean>>() {
                    }.getType());
                    // An empty array means there is nothing to show for this id, so the screen
                    // closes without posting.
                    if (recordsBeans.size() == 0) {
                        finishActivity();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println(StringDecoder.decode(""));
                        }
                        return;
                    }
                    // Unlike the paging path, loaded is left unchanged here.
                    recordsLiveData.postValue(recordsBeans);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    ToastUtil.show(StringDecoder.decode(""));
                    finishActivity();
                }
                if (Build.BRAND.equals(StringDecoder.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                // Failure follows the same steps as an empty id: dismiss, toast, finish.
                LoadingDialogUtil.dismissLoading();
                ToastUtil.show(StringDecoder.decode(""));
                finishActivity();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * MMKV's decodeBool returns false for a missing key. So false is written only when the key is
     * absent or already false, and a stored true is left unchanged.
     */
    public void initPreference() {
        if (!MMKV.defaultMMKV().decodeBool(StringDecoder.decode(""))) {
            MMKV.defaultMMKV().encode(StringDecoder.decode(""), false);
        }
    }
}
