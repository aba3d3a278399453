/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the answer
 * to a keyword search, with the points of interest found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    public PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
        super(error);
        this.allPoi = allPoi == null ? new ArrayList<PoiInfo>() : allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
