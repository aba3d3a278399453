/*
 * Builds the news screen by inflating a layout with a pull-to-refresh frame, a label strip and a
 * news list. initView must run before initData, which sets up the frame, creates both adapters and
 * attaches them. setDate and setLable then pass lists straight to those adapters. Both therefore
 * throw NullPointerException if called before initData. No listeners are added here; the public
 * fields let other code attach them.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.ui.adapters.MyNewsAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class NewsFu implements ViewUI  {
    View view;

    public PtrFrameLayout ptr;
    public CustomTabHorizontal cthLable;
    public ListView lvDate;
    public MyNewsAdapter newsAdapter;
    public RecyclerLableSelectAdapter lableAdapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_news, container, false);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        cthLable = view.findViewById(R.id.cth_lable);
        lvDate = view.findViewById(R.id.lv_date);

    }

    @Override
    public void initData() {

        // A resistance of 1.7 damps the drag. A refresh fires once the pull reaches 1.2 times the
        // header height. Mode BOTH allows both pull-down and pull-up, and the header and footer
        // are registered as UI handlers to receive pull-state callbacks.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header =new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        newsAdapter = new MyNewsAdapter();
        lvDate.setAdapter(newsAdapter);

        LableItemDecoration decoration = new LableItemDecoration(20);
        cthLable.addItemDecoration(decoration);
        lableAdapter = new RecyclerLableSelectAdapter(view.getContext());
        // The label padding is given in dp and converted for the device's density. Both background
        // slots use the same white drawable, so only the two text colours differ between the
        // adapter's two states. setMore(false) is applied here, and the network-config option used
        // on the house-list screen is not set.
        lableAdapter.setItemPadding(ScreenUtil.dp2px(15,view.getContext()),ScreenUtil.dp2px(5,view.getContext()));
        lableAdapter.setItemBackground(R.drawable.button_white,R.drawable.button_white);
        lableAdapter.setItemTextColor(R.color.black,R.color.greyTextLess);
        lableAdapter.setMore(false);
        cthLable.setAdapter(lableAdapter);

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<NewsModel> list){
        newsAdapter.setList(list);
    }

    public void setLable(List<KVModel> list){

        lableAdapter.setList(list);
    }




}
