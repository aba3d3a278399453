/*
 * Inflates a search-filter panel with a title, a ScrollView and a CustomGridView of SearchModel
 * options served by a SearchShowSelectAdapter, plus a reset button and a vBan view that the owner
 * handles. Call order matters: initView fills the widget fields, initData creates and attaches the
 * adapter, and only then can setDate pass lists to it.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.adapters.SearchShowSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class SearchOtherOv implements ViewUI {
    View view;
    public ScrollView slBan;
    public TextView tvTitle;
    public CustomGridView cgvDate;
    public View vBan;
    public TextView btnReset;
    public SearchShowSelectAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.view_search_other, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_item);
        cgvDate = (CustomGridView) view.findViewById(R.id.cgv_date);
        vBan = view.findViewById(R.id.v_ban);
        slBan = (ScrollView) view.findViewById(R.id.sl_ban);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new SearchShowSelectAdapter();
        // Unlike the price and type panels, this one sets the adapter's item size to 14 before
        // attaching it to the grid.
        adapter.setItemSize(14);
        adapter.isNetConfig(true);
        cgvDate.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<SearchModel> list) {
        adapter.setList(list);
    }
}
