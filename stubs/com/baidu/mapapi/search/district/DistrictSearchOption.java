/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): which city
 * a DistrictSearch looks up.
 */
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

    String cityName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
}
