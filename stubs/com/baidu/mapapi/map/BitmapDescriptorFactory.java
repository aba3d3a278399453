/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): makes the
 * BitmapDescriptors for marker icons.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * An icon from the app's assets, by file name; the file is not read here.
     */
    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(assetName);
    }
}
