/*
 * Adapter for the details pager: each record becomes a full-size page, video or static depending
 * on the record's type. Each page is filled with its record and the adapter's state on bind, and
 * reset on recycle. The adapter only picks, sizes and feeds the page views.
 */
package com.renrilin.wallpaper.realpage.details.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.renrilin.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WallpaperItem;

/**
 * 详情页的壁纸：type 为 1 的是动态（视频）页，其余是静态页。
 */
public class LazyWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final int state;
    /**
     * Starts empty so getItemCount is 0 before setData; setData keeps the caller's list itself,
     * not a copy.
     */
    private List<RecordsBean> records = new ArrayList<>();

    /** @param state 交给每一页的 setData，2 为预览模式 */
    public LazyWallpaperAdapter(Activity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    public void setData(List<RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 1 gives view type 1, while types 2, 0 or 3 all give 2, a static page.
        return records.get(position).getType() == 1 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = viewType == 1 ? new LazyDynamicWallpaperView(activity) : new LazyStaticWallpaperView(activity);
        // MATCH_PARENT in both directions makes each page fill the list, so one page shows per
        // screen.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    /**
     * Both page classes must be WallpaperItem, or the cast in onBindViewHolder throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((WallpaperItem) holder.itemView).setData(records.get(position), state);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((WallpaperItem) holder.itemView).reset();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
