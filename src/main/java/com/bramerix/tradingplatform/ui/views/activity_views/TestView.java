/*
 * Sets up a pull-to-refresh list for testing, built on PtrFrameLayout with custom header and
 * footer views. initView binds the frame, the ListView inside it and a button. initData tunes the
 * pull behaviour and attaches the header and footer, so refresh callbacks must be registered by
 * outside code after initData.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TestView implements ViewUI{

    public PtrFrameLayout ptrFrameLayout ;
    public ListView lv_date;
    public TextView button;
    View view;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {



        view = inflater.inflate(R.layout.activity_test, container, false);

        ptrFrameLayout = (PtrFrameLayout)view.findViewById(R.id.ptr_frame_layout);
        lv_date = (ListView)view.findViewById(R.id.lv_date);
        button = (TextView) view.findViewById(R.id.button);

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        ptrFrameLayout.setResistance(1.7f);
        // Refresh triggers once the pull passes 1.2 times the header height; with a 100px header
        // that is 120px.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // With false, refresh starts on release past the threshold, not as soon as the threshold
        // is crossed while pulling.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptrFrameLayout.setHeaderView(header);
        // Each custom view is also registered as a UI handler so it receives the pull and refresh
        // state changes it draws.
        ptrFrameLayout.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);
        // Enables both directions, so the header handles pull-down and the footer handles pull-up.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @Override
    public void initListener() {

    }

}
