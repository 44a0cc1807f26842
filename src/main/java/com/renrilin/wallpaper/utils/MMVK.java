package com.renrilin.wallpaper.utils;

import com.tencent.mmkv.MMKV;

/**
 * 基于 MMKV 的布尔标记存储。
 */
public class MMVK {
    public static final MMVK INSTANCE = new MMVK();
    public static final MMVK instance = INSTANCE;

    public boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    public void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
