/*
 * Stores each wallpaper's favorite flag as a boolean in the default MMKV instance, keyed by its
 * id; the singleton itself holds no state. setFavorite writes first and then calls the callback
 * synchronously.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;
import com.tencent.mmkv.MMKV;

/**
 * 收藏状态，按壁纸 id 保存。
 */
public class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    public boolean isFavorite(RecordsBean record) {
        return MMKV.defaultMMKV().decodeBool(key(record));
    }

    public void setFavorite(RecordsBean record, boolean favorite, FavoriteCallback callback) {
        MMKV.defaultMMKV().encode(key(record), favorite);
        callback.onResult(favorite);
    }

    /**
     * For id 42 the key is favorite_42; an id that was never stored reads as false from
     * decodeBool.
     */
    private static String key(RecordsBean record) {
        return "favorite_" + record.getId();
    }
}
