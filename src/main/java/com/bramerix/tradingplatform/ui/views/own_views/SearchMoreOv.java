/*
 * Builds a search-filter panel whose options appear in a vertically scrolling RecyclerView driven
 * by a SearchMoreAdapter, with reset and confirm buttons and a vBan view for the owner to wire.
 * initView must run before initData, which reads the inflated view's context, and initData must
 * run before setDate, which forwards lists to the adapter created there.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.adapters.SearchMoreAdapter;

import java.util.List;

public class SearchMoreOv implements ViewUI {
    View view;
    public RecyclerView recyclerView;
    public View vBan;
    public TextView btnReset;
    public TextView btnConfirm;
    public SearchMoreAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.view_search_more, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        vBan = view.findViewById(R.id.v_ban);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    /**
     * No listeners are set here; the public buttons and vBan are exposed so the owner can attach
     * its own.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new SearchMoreAdapter(view.getContext());
        adapter.isNetConfig(true);
        // A RecyclerView lays out no items without a layout manager; LinearLayoutManager stacks
        // them vertically by default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<SearchModel> list) {
        adapter.setList(list);
    }
}
