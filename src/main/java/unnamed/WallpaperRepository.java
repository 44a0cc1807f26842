/*
 * Builds a relative path for each request, prefixes it with the configured server URL, and fetches
 * it with a plain GET on a shared cached thread pool. A 200 body is read as UTF-8 and turned into
 * the callback's data by that request's parser. Any other status, or any exception, including one
 * thrown by the parser, becomes onFailure. Every outcome is posted to the main thread.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blizzard.tool.network.response.IResponse;
import com.renrilin.wallpaper.bean.WallPaperCategoryBean;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * 壁纸服务器的请求。服务器地址取自 {@link AppConfig#serverUrl}；回调在主线程执行。
 */
public class WallpaperRepository {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param isFree the callers pass the page size (20) in this slot
     */
    public void requestWallpapers(boolean fresh, String filter, int page, int rsType, int sortBy, int isFree, IResponse response) {
        // The URI is relative so that request can prepend the server; page 2, rsType 1, sortBy 0,
        // size 20 and a null filter give wallpapers?filter=&page=2&rsType=1&sortBy=0&size=20.
        Uri uri = Uri.parse("wallpapers").buildUpon()
                .appendQueryParameter("filter", filter == null ? "" : filter)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("rsType", String.valueOf(rsType))
                .appendQueryParameter("sortBy", String.valueOf(sortBy))
                .appendQueryParameter("size", String.valueOf(isFree))
                .build();
        request(uri.toString(), response, body -> JSON.parseObject(body, WallPaperSourceBean.class));
    }

    /** 按 id 查询，回调收到记录列表的 JSON 文本 */
    public void requestById(String id, IResponse response) {
        // Uri.encode escapes the id, so characters such as & or spaces cannot change the query.
        request("wallpaper?id=" + Uri.encode(id), response, body -> body);
    }

    public void requestCategories(int type, IResponse response) {
        request("categories?type=" + type, response, body -> JSON.parseArray(body, WallPaperCategoryBean.class));
    }

    public void requestVideoReward(IResponse response) {
        // Reads the reward field as an int, which CoinAwardPresenter casts to Integer.
        request("reward", response, body -> JSON.parseObject(body).getIntValue("reward"));
    }

    private void request(String path, IResponse response, Function<String, Object> parser) {
        // The URL is built on the calling thread, so it uses the config as it stands at call time.
        String url = AppInit.getDelegate().serverUrl + "/" + path;
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = connection.getResponseMessage();
                    // The message and code are read on the worker thread; only the callback moves
                    // to the main thread.
                    MainThread.post(() -> response.onFailure(message, String.valueOf(code)));
                    return;
                }
                Object data = parser.apply(ConvertUtils.inputStream2String(connection.getInputStream(), "UTF-8"));
                MainThread.post(() -> response.onSuccess(data));
            } catch (Exception e) {
                // Network or parsing failures report code -1 with the exception message, or the
                // text null when the exception has no message.
                MainThread.post(() -> response.onFailure(String.valueOf(e.getMessage()), "-1"));
            }
        });
    }
}
