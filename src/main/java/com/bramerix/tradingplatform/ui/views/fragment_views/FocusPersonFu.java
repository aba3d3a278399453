/*
 * Builds a list of users inside a pull-to-refresh frame that can be pulled from the top and the
 * bottom, shown through a PersonAdapter. initView inflates the layout and finds the frame and the
 * list. initData must follow it; it sets up the frame and attaches the adapter. setDate then
 * replaces the adapter's list.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.adapters.PersonAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusPersonFu implements ViewUI{
    public PtrFrameLayout ptr;
    public ListView lvDate;

    private PersonAdapter adapter;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_person, container, false);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
    }

    @Override
    public void initData() {
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        // These are animation times in milliseconds: 200 to return to the refresh position after
        // release, and 100 to close the header.
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        // The footer is registered as a UI handler like the header, so it also follows the pull
        // state.
        ptr.addPtrUIHandler(footer);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        adapter = new PersonAdapter();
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
