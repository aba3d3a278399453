/*
 * Builds a house list screen with a title selector above a pull-to-refresh list that can be pulled
 * from both ends. initView inflates the layout and stores the title, frame and list. initData
 * configures the frame and binds a new HouseAdapter, so it has to run after initView and before
 * setDate, which hands the adapter its list.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FocusWaitReleaseFu implements ViewUI{
    public TitleSelectView title;
    public PtrFrameLayout ptr;
    public ListView lvDate;

    private HouseAdapter adapter;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_focus_wait_release, container, false);
        title = view.findViewById(R.id.tsv_title);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
    }

    @Override
    public void initData() {
        // A resistance of 1.7 scales the drag down: pulling 85 px moves the content 50 px.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        // A fresh adapter is created each time initData runs, so a second call drops the list held
        // by the earlier adapter.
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
