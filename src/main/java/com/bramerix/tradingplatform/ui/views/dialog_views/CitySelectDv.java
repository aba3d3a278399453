/*
 * Implements ViewUI for a city picker by inflating dialog_city_select and exposing its back icon,
 * title, hot-city grid and province and city lists as public fields for the owner to fill and
 * wire. initView must run before initData and getView, because both read view. initData sets the
 * back icon from the value saved under Icon_BackBlack.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

/**
 * City picker body: title bar, a grid of hot cities, and side-by-side province and city lists.
 */
public class CitySelectDv implements ViewUI {

    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    public CustomGridView gvHot;
    public ListView lvProvince;
    public ListView lvCity;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container; the owner adds the view returned by getView.
        view = inflater.inflate(R.layout.dialog_city_select, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        gvHot = view.findViewById(R.id.gv_hot);
        lvProvince = view.findViewById(R.id.lv_province);
        lvCity = view.findViewById(R.id.lv_city);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        // The icon source comes from a new SharedPreferencesUtil built on the view's context and
        // is handed to ImageNetUtil for this ImageView.
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
