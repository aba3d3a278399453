/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): a change
 * of the map's status, applied with BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    MapStatus getMapStatus() {
        return mapStatus;
    }
}
