/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): keyword
 * search for points of interest. With no search service behind it, every search is answered "not
 * found" (RESULT_NOT_FOUND, no points), delivered to the listener on the main thread after the
 * call returns, as a real search answers later.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }

    /**
     * Starts a search in a city; returns whether it was started (false without an option).
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                            new ArrayList<PoiInfo>()));
                }
            }
        });
        return true;
    }
}
