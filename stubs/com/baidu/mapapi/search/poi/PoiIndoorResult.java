/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the answer
 * to an indoor search. This stand-in never makes one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    public PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
