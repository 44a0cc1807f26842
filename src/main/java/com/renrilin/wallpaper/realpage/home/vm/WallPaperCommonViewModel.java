/*
 * Pages through a category's wallpapers. Each fetchRecords call picks a page from nextPage and
 * startPage. The reply moves nextPage on and publishes that page's records through one LiveData,
 * or publishes null on failure.
 */
package com.renrilin.wallpaper.realpage.home.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blizzard.tool.network.response.IResponse;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

import java.util.List;

import unnamed.ToastUtil;
import unnamed.WallpaperRepository;

/**
 * 首页分类的壁纸列表。每次 fetchRecords 取下一页；取完最后一页后从 startPage 重新开始。
 */
public class WallPaperCommonViewModel extends ViewModel {
    private final WallpaperRepository repository = new WallpaperRepository();
    private final MutableLiveData<List<RecordsBean>> recordsLiveData = new MutableLiveData<>();
    /**
     * Fixed at 0; fetchRecords uses its own sortOrder parameter, which shadows this field.
     */
    private final int sortOrder = 0;
    private int nextPage;

    public int getSortOrder() {
        return sortOrder;
    }

    public LiveData<List<RecordsBean>> getRecordsLiveData() {
        return recordsLiveData;
    }

    /**
     * @param categoryId 作为服务器的 rsType：大于 0 时只取该类型的壁纸
     * @param keyword    分类名
     */
    public void fetchRecords(int categoryId, int sortOrder, int pageSize, int pageType, String keyword, int startPage) {
        // nextPage starts at 0, so the first call uses startPage.
        int page = nextPage < startPage ? startPage : nextPage;
        repository.requestWallpapers(true, keyword, page, categoryId, sortOrder, pageSize, new IResponse() {
            @Override
            public void onSuccess(Object data) {
                WallPaperSourceBean source = (WallPaperSourceBean) data;
                // Example with startPage 1 and 3 pages: page 1 sets nextPage to 2, page 2 sets it
                // to 3, and page 3 wraps it to 1. A failure leaves nextPage unchanged, so the next
                // call retries the same page.
                nextPage = page < source.getPages() ? page + 1 : startPage;
                recordsLiveData.setValue(source.getRecords());
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtil.show(msg);
                recordsLiveData.setValue(null);
            }
        });
    }
}
