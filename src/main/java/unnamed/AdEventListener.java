package unnamed;

/**
 * Stand-in for the ad SDK's callback type (ads are not rebuilt here).
 * 广告事件回调（广告 SDK 的回调类型）。
 */
public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }
}
