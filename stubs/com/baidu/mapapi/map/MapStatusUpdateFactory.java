/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): makes
 * MapStatusUpdates.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /**
     * An update that moves the map to the given status.
     */
    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
