package unnamed;

import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's container type (ads are not rebuilt here).
 * 信息流广告展示的容器（广告 SDK 的类型）。
 */
public class AdViewBinder {
    private FrameLayout adContainer;

    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }
}
