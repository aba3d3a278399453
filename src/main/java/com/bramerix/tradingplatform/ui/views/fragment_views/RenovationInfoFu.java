/*
 * Builds a pull-to-refresh list of ImagesModel rows. initView inflates the layout and finds the
 * frame and list, initData attaches the adapter and configures the frame, and setList forwards
 * data to the adapter. Calls must follow that order, since initData needs the inflated view's
 * context and setList needs the adapter that initData creates.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.ui.adapters.RenovationInfoAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 装修累计
 */
public class RenovationInfoFu implements ViewUI {
    View view;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    private RenovationInfoAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragmentr_enovation_info, container, false);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
    }

    @Override
    public void initData() {
        // The adapter is attached before the refresh frame is configured; the two steps do not
        // depend on each other here.
        adapter=new RenovationInfoAdapter();
        lvDate.setAdapter(adapter);

        ptr.setResistance( 1.7f );
        ptr.setRatioOfHeaderHeightToRefresh( 1.2f );
        ptr.setDurationToClose( 200 );
        ptr.setDurationToCloseHeader( 100 );
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView( header);
        ptr.addPtrUIHandler( header );
        PtrRefreshFooter footer=new PtrRefreshFooter(view.getContext());
        ptr.setFooterView( footer);
        ptr.addPtrUIHandler(footer);
        // Uses the same frame settings as the other list screens, with refresh enabled at both the
        // top and bottom edges.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setList(List<ImagesModel> list){
        adapter.setList(list);
    }
}
