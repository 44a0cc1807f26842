package unnamed;

/**
 * 设置类型的选择结果，见 {@link DownloadDialogHelper}。
 */
public interface SetTypeCallback {
    /** @param type 1 主屏，2 锁屏，3 两者 */
    void onResult(int type, boolean dataSaver);
}
