/*
 * Lets the user pick a map coordinate in a dialog and returns it through a callback. When bound, a
 * known coordinate is marked and centered at once. A latitude of -1 instead starts a delayed
 * keyword search in the stored city, and if nothing is found a district search supplies the city
 * center. Map taps and POI taps move the single marker without moving the camera. Confirm sends
 * the last chosen longitude and latitude to the callback, and dismiss destroys both search
 * objects.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.LocationDv;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog extends BaseDialog<LocationDv> implements View.OnClickListener, BaiduMap.OnMapClickListener {

    private FromCallBack<Object> callBack;
    /**
     * Latitude -1 is the sentinel that onBindVu checks. The constructor overwrites both values
     * from the caller's array, so a search runs only when the caller passes -1 at index 1.
     */
    private double latitude = -1, longitude = -1;
    private PoiSearch mPoiSearch;

    /**
     * Passed back unchanged as the position argument of the confirm callback, so one callback can
     * tell several pickers apart.
     */
    private int tag = -1;
    /**
     * Marker icon built once in the constructor and reused for every marker that setLocationImage
     * draws.
     */
    BitmapDescriptor bitmap;
    private DistrictSearch districtSearch;
    private String keyWord;


    /**
     * The array holds longitude first and latitude second: for {116.4, 39.9}, longitude becomes
     * 116.4 and latitude 39.9. The confirm callback sends the result back in the same order.
     */
    public LocationDialog(Context context, double[] location, String keyWord) {
        super(context);

        this.latitude = location[1];
        this.longitude = location[0];
        this.keyWord = keyWord;
        LogUtil.e("cl", "keyWord==>" + keyWord);
        //构建Marker图标
        bitmap = BitmapDescriptorFactory.fromAsset(
                "icon_location.png");
    }

    /**
     * Must be called before confirm for a result to be delivered; without it, confirm only
     * dismisses.
     */
    public void setCallBack(FromCallBack<Object> callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);


        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        vu.mBaiduMap.setOnMapClickListener(this);

        districtSearch = DistrictSearch.newInstance();
        // Reached only as the fallback from poiListener. The district center becomes the current
        // selection, so confirming right away returns that center.
        districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                // A missing result or center leaves the previous coordinates and the map
                // untouched.
                if (districtResult == null || districtResult.centerPt == null) {
                    return;
                }
                LogUtil.e("liub", "districtResult==" + districtResult.centerPt.latitude);


                latitude = districtResult.centerPt.latitude;
                longitude = districtResult.centerPt.longitude;
                PoiInfo info = new PoiInfo();
                info.setLocation(districtResult.centerPt);
                List<PoiInfo> data = new ArrayList<>();
                data.add(info);
                setLocationImage(data, true);

            }
        });
        LogUtil.e("cl", "city_name==" + sp.getValue(SharedPreferencesUtil.city_name));
        if (latitude == -1) {

            // The keyword search is posted 100 ms later instead of running inline. The null check
            // inside skips it if dismiss has already destroyed the search object.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPoiSearch == null) {
                        return;
                    }
                    Log.e("liub", "" + mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(sp.getValue(SharedPreferencesUtil.city_name))
                            .keyword(keyWord)
                            .pageNum(0)));
                }
            }, 100);
        } else {
            // Known coordinate: draws one marker and centers on it at zoom 18 without any search.
            LatLng latLng = new LatLng(latitude, longitude);
            PoiInfo info = new PoiInfo();
            info.setLocation(latLng);
            List<PoiInfo> data = new ArrayList<>();
            data.add(info);
            setLocationImage(data, true);
        }
    }


    /**
     * Clears every overlay first, so each call replaces all markers. Each marker carries its
     * PoiInfo in a Bundle under "info". When isMove is true, the camera centers on the first entry
     * at zoom 18, so in that case the list needs at least one item.
     */
    private void setLocationImage(List<PoiInfo> data, Boolean isMove) {
        if (vu == null) {
            return;
        }
        vu.mBaiduMap.clear();

        // 在地图上添加Marker，并显示
        for (PoiInfo info : data) {
            //定义Maker坐标点
            LatLng point = new LatLng(info.location.latitude, info.location.longitude);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .title(info.address);

            Bundle bundle = new Bundle();

            bundle.putParcelable("info", info);
            vu.mBaiduMap.addOverlay(option).setExtraInfo(bundle);
        }
        if (isMove) {
            LatLng latLng = new LatLng(data.get(0).location.latitude, data.get(0).location.longitude);
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(latLng)
                    .zoom(18)
                    .build());
            vu.mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    protected Class<LocationDv> getVuClass() {
        return LocationDv.class;
    }

    @Override
    public void onClick(View v) {


        // Back only closes. Confirm reports {longitude, latitude} with request code 3026 and the
        // tag, then closes.
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.btn_confirm:
                if (callBack != null) {
                    callBack.fromExecute(3026, tag, new double[]{longitude, latitude});
                }
                dismiss();
                break;

        }
    }


    public void isClick(boolean isClick) {
        vu.isClick(isClick);
    }

    /**
     * Destroys and nulls both searches before the base dismiss; the delayed search task checks for
     * that null.
     */
    @Override
    public void dismiss() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (districtSearch != null) {
            districtSearch.destroy();
            districtSearch = null;
        }
        super.dismiss();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        sumLocation(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        sumLocation(new LatLng(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude));
        return false;
    }

    /**
     * Records the tapped point as the selection and redraws it as the only marker, leaving the
     * camera where the user put it.
     */
    private void sumLocation(LatLng latLng) {
        LogUtil.e("liub", "latitude" + latLng.latitude);
        LogUtil.e("liub", "longitude" + latLng.longitude);
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        PoiInfo info = new PoiInfo();
        info.setLocation(latLng);
        List<PoiInfo> infos = new ArrayList<>();
        infos.add(info);
        setLocationImage(infos, false);
    }


    /**
     * A missing result or not-found shows a toast and starts a district search on the stored city
     * name, with a fixed city used when none is stored. Success draws every returned POI and
     * centers on the first. Any other error code is ignored. POI results do not change latitude or
     * longitude, so confirm returns the earlier values until a district result or a tap sets them.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            Log.e("liub", "result == " + (result == null ? null : result.error));
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG)
                        .show();

                districtSearch.searchDistrict(new DistrictSearchOption()
                        .cityName(StringUtils.isEmpty(sp.getValue(SharedPreferencesUtil.city_name)) ? "北京" : sp.getValue(SharedPreferencesUtil.city_name)));

            } else {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> mData = result.getAllPoi();
                    Log.e("liub", "mData == " + mData.size());

                    setLocationImage(mData, true);
                }
            }
        }

        // Detail and indoor results are not used, so these callbacks stay empty.
        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };



}
