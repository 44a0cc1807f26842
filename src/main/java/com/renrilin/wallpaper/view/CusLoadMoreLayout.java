/*
 * A SmartRefreshLayout ClassicsFooter with no changes, built in code from a Context.
 */
package com.renrilin.wallpaper.view;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 首页上拉加载更多的底部。
 */
public class CusLoadMoreLayout extends ClassicsFooter {
    public CusLoadMoreLayout(Context context) {
        super(context);
    }
}
