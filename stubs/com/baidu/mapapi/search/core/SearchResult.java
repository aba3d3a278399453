/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the base
 * of every search answer, with its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * How a search ended.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
