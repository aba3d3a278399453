/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): something
 * put on the map by BaiduMap.addOverlay, which can carry extra data.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    private final OverlayOptions options;
    private Bundle extraInfo;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
