/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): names the
 * image a marker is drawn with.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final String assetName;

    BitmapDescriptor(String assetName) {
        this.assetName = assetName;
    }
}
