/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the answer
 * to a place-detail search. This stand-in never makes one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    public PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
