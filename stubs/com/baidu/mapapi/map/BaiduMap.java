/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the state
 * of a map - the overlays put on it and the status (centre and zoom) last set - plus the listener
 * for taps. Nothing is drawn, so no tap is ever reported to that listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /**
     * Hears taps on the map: on an empty point, or on a point of interest.
     */
    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);

        /**
         * Returns true when the tap was handled.
         */
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Puts an overlay (such as a marker) on the map and returns it.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        overlays.clear();
    }

    /**
     * Moves the map to the status the update carries.
     */
    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mapStatus = update.getMapStatus();
        }
    }
}
