/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): hears the
 * answers of a DistrictSearch.
 */
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult result);
}
