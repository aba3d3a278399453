/*
 * Builds a following list screen: a header area with person and time labels, an add button, and a
 * list of FollowingModel entries. The list sits in a pull-to-refresh frame that accepts pulls at
 * the top and the bottom. initView inflates the layout and looks up the widgets, initData
 * configures the frame and binds a FollowingAdapter, and setDate then feeds the adapter. showView
 * can hide the add button and the background for one type value.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.ui.adapters.FollowingAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FollowingFu implements ViewUI{
    private LinearLayout linearBg;
    public TextView tvPerson;
    public TextView tvTime;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public ImageView ivAdd;

    private FollowingAdapter followingAdapter;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_following, container, false);
        linearBg = view.findViewById(R.id.linear_bg);
        tvPerson = view.findViewById(R.id.tv_person);
        tvTime = view.findViewById(R.id.tv_time);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        ivAdd = view.findViewById(R.id.iv_add);
    }

    @Override
    public void initData() {
        ptr.setResistance(1.7f);
        // With a 1.2 ratio, a 100 px header must be pulled 120 px before a refresh starts.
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

        followingAdapter = new FollowingAdapter();
        lvDate.setAdapter(followingAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<FollowingModel> list){
        followingAdapter.setList(list);
    }

    /**
     * Only type 18 changes anything; any other value leaves both views as they are, so nothing
     * here shows them again once they are hidden.
     */
    public void showView(int type) {
        //为18时，隐藏添加按钮和背景
        if (type == 18) {
            // GONE rather than INVISIBLE, so the button and the background give up their layout
            // space.
            ivAdd.setVisibility(View.GONE);
            linearBg.setVisibility(View.GONE);
        }
    }
}
