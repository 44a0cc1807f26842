/*
 * Holds the list handed from the home page to the detail page as a copy made on save, plus the
 * last type saved; records is null until the first save.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页交给详情页的壁纸列表，以及最近一次选择的设置类型。
 */
public class RecordCache {
    private static List<RecordsBean> records;
    private static int type;

    public static void save(ArrayList<RecordsBean> list) {
        // Copying the list means later changes to the caller's list do not reach the detail page.
        records = new ArrayList<>(list);
    }

    public static List<RecordsBean> getRecords() {
        return records;
    }

    public static void saveType(int wallpaperType) {
        type = wallpaperType;
    }
}
