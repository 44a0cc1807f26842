/*
 * Callback for a wallpaper download or set: the record and its file on success, otherwise fail.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean.RecordsBean;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(RecordsBean data, File file);

    void fail();
}
