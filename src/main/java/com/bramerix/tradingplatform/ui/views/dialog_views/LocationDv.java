/*
 * Holds the property-location dialog: a Baidu map, a fixed title, a back icon loaded from shared
 * preferences, and confirm and cancel buttons that start hidden. initView inflates and binds the
 * widgets and takes the BaiduMap from the MapView, which callers reach through the public fields.
 * After that, isClick switches the vBan overlay and the confirm button between two states.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

public class LocationDv implements ViewUI {
    View view;
    public MapView mMapView;
    public BaiduMap mBaiduMap;
    public ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;
    public TextView btnConfirm;
    private TextView btnCancel;
    private View vBan;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_location, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        vBan = (View) view.findViewById(R.id.v_ban);
        // Fetched once, right after inflation, so callers can work with the map object without
        // going through the MapView.
        mBaiduMap = mMapView.getMap();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ivMore.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        tvTitle.setText("房源定位");
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * true hides the vBan overlay and shows the confirm button. false puts the overlay back and
     * hides confirm, which is the same confirm state that initData leaves.
     */
    public void isClick(boolean isClick) {
        if (isClick) {
            vBan.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            vBan.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
        }
    }
}
