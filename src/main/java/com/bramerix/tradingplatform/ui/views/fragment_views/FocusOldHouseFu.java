/*
 * Builds a house list screen with a title selector and a list in a pull-to-refresh frame that
 * accepts pulls at both the top and the bottom. Calls must go initView, then initData, then
 * setDate. initData reads the widgets that initView looked up, and setDate uses the adapter that
 * initData creates.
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
import com.bramerix.tradingplatform.ui.adapters.HouseAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;
import com.bramerix.tradingplatform.ui.views.custom.TitleSelectView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusOldHouseFu implements ViewUI{
    public TitleSelectView title;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public FrameLayout frameHome;

    private HouseAdapter adapter;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves the inflated root unattached to the container; the root is handed
        // out through getView.
        view = inflater.inflate(R.layout.fragment_focus_old_house, container, false);
        title = view.findViewById(R.id.tsv_title);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        frameHome = view.findViewById(R.id.frame_home);
    }

    @Override
    public void initData() {
        ptr.setResistance(1.7f);
        // A refresh fires only after the pull passes 1.2 times the header height, for example 120
        // px for a 100 px header.
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        // BOTH enables pulling at the top and at the bottom, which is why a footer is set as well
        // as a header.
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

}
