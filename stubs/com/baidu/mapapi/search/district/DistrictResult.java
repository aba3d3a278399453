/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the answer
 * to a district search, with the centre point of the city.
 */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {

    public LatLng centerPt;

    public DistrictResult(ERRORNO error, LatLng centerPt) {
        super(error);
        this.centerPt = centerPt;
    }
}
