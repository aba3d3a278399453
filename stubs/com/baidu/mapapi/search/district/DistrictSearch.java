/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): looks up a
 * city's centre point. With no search service behind it, it knows only a small table of large
 * cities (approximate centres). Any other city is answered RESULT_NOT_FOUND, still with a centre
 * point (Beijing's, the app's own default city). Answers reach the listener on the main thread
 * after the call returns.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

public class DistrictSearch {

    private static final String DEFAULT_CITY = "北京";
    private static final Map<String, LatLng> CITY_CENTERS = new HashMap<>();

    static {
        CITY_CENTERS.put("北京", new LatLng(39.915, 116.404));
        CITY_CENTERS.put("上海", new LatLng(31.230, 121.474));
        CITY_CENTERS.put("天津", new LatLng(39.084, 117.201));
        CITY_CENTERS.put("重庆", new LatLng(29.563, 106.551));
        CITY_CENTERS.put("广州", new LatLng(23.129, 113.264));
        CITY_CENTERS.put("深圳", new LatLng(22.543, 114.058));
        CITY_CENTERS.put("杭州", new LatLng(30.274, 120.155));
        CITY_CENTERS.put("南京", new LatLng(32.060, 118.797));
        CITY_CENTERS.put("成都", new LatLng(30.573, 104.066));
        CITY_CENTERS.put("武汉", new LatLng(30.593, 114.305));
        CITY_CENTERS.put("西安", new LatLng(34.341, 108.940));
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }

    /**
     * Starts the look-up; returns whether it was started (false without an option).
     */
    public boolean searchDistrict(DistrictSearchOption option) {
        if (option == null) {
            return false;
        }
        final DistrictResult result = lookUp(option.cityName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    private static DistrictResult lookUp(String cityName) {
        String name = cityName == null ? "" : cityName.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        LatLng center = CITY_CENTERS.get(name);
        if (center != null) {
            return new DistrictResult(SearchResult.ERRORNO.NO_ERROR, center);
        }
        return new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                CITY_CENTERS.get(DEFAULT_CITY));
    }
}
