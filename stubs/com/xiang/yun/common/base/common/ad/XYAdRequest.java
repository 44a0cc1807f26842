package com.xiang.yun.common.base.common.ad;

/**
 * Stand-in for the ad SDK's request (the ad service is not rebuilt): the ad placement to load.
 */
public class XYAdRequest {
    private final String placementId;

    public XYAdRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
