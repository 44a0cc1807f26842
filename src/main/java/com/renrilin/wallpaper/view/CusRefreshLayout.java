/*
 * A SmartRefreshLayout ClassicsHeader with no changes, built in code from a Context.
 */
package com.renrilin.wallpaper.view;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 首页下拉刷新的头部。
 */
public class CusRefreshLayout extends ClassicsHeader {
    public CusRefreshLayout(Context context) {
        super(context);
    }
}
