/*
 * Builds RecordsBean lists as the server would return them: the JSON from TestSupport.records,
 * with its bare file names rewritten to the server's /files/ URLs, parsed by fastjson.
 */
package com.renrilin.wallpaper;

import com.alibaba.fastjson.JSON;
import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

import java.util.ArrayList;

/** Records made by the test, as the server stand-in would answer them. */
public final class Records {
    private Records() {
    }

    public static ArrayList<RecordsBean> of(String serverUrl, int count, int... videoIds) {
        String json = "[" + TestSupport.records(count, "Nature", videoIds).replace("\"p.png\"", "\"" + serverUrl + "/files/p.png\"")
                .replace("\"v.mp4\"", "\"" + serverUrl + "/files/v.mp4\"") + "]";
        return new ArrayList<>(JSON.parseArray(json, RecordsBean.class));
    }
}
