/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): a point of
 * interest tapped on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private final LatLng position;

    public MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
