/*
 * Inflates the home layout and keeps its TabView. initData and initListener do nothing, so view
 * and tabMian are usable only after initView and stay null before it.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.ui.views.custom.TabView;

public class HomeView implements ViewUI {
    public View view;
    public TabView tabMian;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_home, container, false);
        tabMian = view.findViewById(R.id.ctb_mian);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

}
