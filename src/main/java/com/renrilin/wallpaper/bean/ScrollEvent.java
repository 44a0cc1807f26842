package com.renrilin.wallpaper.bean;

/**
 * 首页列表回到顶部。
 */
public class ScrollEvent {
}
