/*
 * Single-method callback that reports whether the setting was switched on or off.
 */
package unnamed;

/**
 * 来电壁纸设置的开关回调，见 {@link com.renrilin.wallpaper.view.dialog.CallSettingDialog}。
 */
public interface ChargeStateListener {
    void onSetToggled(boolean isOpen);
}
