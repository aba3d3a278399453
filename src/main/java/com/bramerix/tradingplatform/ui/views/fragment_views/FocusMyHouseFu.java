/*
 * Builds a house list screen: a search tab on top and a list inside a pull-to-refresh frame that
 * can be pulled from either end. initView must run first to inflate the layout and find the
 * widgets. initData then configures the frame and creates the HouseAdapter. Calling setDate or
 * setMenu before initData hits a null field and throws. setDate passes houses to the adapter, and
 * setMenu passes menu entries to the search tab.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.adapters.HouseAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomSearchTab;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusMyHouseFu implements ViewUI{
    public CustomSearchTab title;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public FrameLayout frameHome;

    private HouseAdapter adapter;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_focus_my_house, container, false);
        title = view.findViewById(R.id.cst_title);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        frameHome = view.findViewById(R.id.frame_home);
    }

    @Override
    public void initData() {
        // Finger movement is divided by 1.7, so a 170 px drag moves the content about 100 px.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        // The header is also added as a UI handler, so it receives the pull-state callbacks and
        // does not just take a place in the layout.
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        adapter = new HouseAdapter();
        lvDate.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<HouseModel> list){
        adapter.setList(list);
    }

    public void setMenu(List<MenuModel> menuList) {
        title.setMenuList(menuList);
    }
}
