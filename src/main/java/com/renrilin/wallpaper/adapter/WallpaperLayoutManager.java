/*
 * Pages a RecyclerView one page at a time and reports two things to a listener: the page the list
 * settles on, and every page that gets attached. The snap helper picks the settled page. Finished
 * layouts and scrolls coming to rest both run one check, which reports only a new position.
 */
package com.renrilin.wallpaper.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.WallpaperItem;

/**
 * 一次翻一页的壁纸列表：每次停下时告诉监听者选中的是哪一页，每页布局出来时也告诉它。
 */
public class WallpaperLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageChangeListener listener;
    /**
     * Last reported position; it starts at NO_POSITION so that the first settled page differs from
     * it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public WallpaperLayoutManager(Activity activity, int orientation) {
        super(activity, orientation, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        selectSnappedPage();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectSnappedPage();
        }
    }

    private void selectSnappedPage() {
        View page = snapHelper.findSnapView(this);
        // Example: settling on 3 after 2 stores and reports 3, and settling on 3 again reports
        // nothing. With no listener nothing is stored, so a listener set later still hears about
        // the current page.
        if (page == null || listener == null || getPosition(page) == selectedPosition) {
            return;
        }
        selectedPosition = getPosition(page);
        listener.onPageSelected((WallpaperItem) page, selectedPosition);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Fires on every attach, separately from snapping, so a page scrolled back into view is
        // reported again.
        if (listener != null) {
            listener.onWallpaperLoaded((WallpaperItem) view, getPosition(view));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public interface OnPageChangeListener {
        void onPageSelected(WallpaperItem item, int position);

        void onWallpaperLoaded(WallpaperItem item, int position);
    }
}
