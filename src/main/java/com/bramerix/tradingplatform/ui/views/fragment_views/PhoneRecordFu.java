/*
 * Builds a list screen with a search title bar, a sort icon and a pull-to-refresh list of
 * UserModel rows. initView inflates the layout and finds the widgets. initData configures the
 * refresh frame and attaches the adapter. The adapter exists only after initData, so calling
 * setDate earlier throws a NullPointerException.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.adapters.PhoneRecordAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomSearchTab;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 手机通话记录
 */

public class PhoneRecordFu implements ViewUI {
    View view;
    public CustomSearchTab title;
    public ImageView ivSort;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public FrameLayout frameHome;
    /**
     * Private, unlike the widgets, so rows reach it only through setDate.
     */
    private PhoneRecordAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_phone_record, container, false);
        title = view.findViewById(R.id.cst_title);
        ivSort = view.findViewById(R.id.iv_sort);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        frameHome = view.findViewById(R.id.frame_home);
    }

    @Override
    public void initData() {
        // Resistance 1.7 makes the content move less than the finger drags; the two close
        // durations are 200 and 100 ms.
        ptr.setResistance( 1.7f );
        ptr.setRatioOfHeaderHeightToRefresh( 1.2f );
        ptr.setDurationToClose( 200 );
        ptr.setDurationToCloseHeader( 100 );
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView( header);
        // Registering the header as a UI handler lets it receive the frame's pull and refresh
        // state changes; the footer is registered the same way.
        ptr.addPtrUIHandler( header );
        PtrRefreshFooter footer=new PtrRefreshFooter(view.getContext());
        ptr.setFooterView( footer);
        ptr.addPtrUIHandler(footer);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        adapter=new PhoneRecordAdapter();
        lvDate.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<UserModel> list){
        adapter.setList(list);
    }
}
