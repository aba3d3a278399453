/*
 * Inflates a type filter panel with a title, a CustomGridView of SearchModel options fed by a
 * SearchShowSelectAdapter, reset and confirm buttons, and a vBan view, all public for the owner to
 * read and wire. Calls must run in order: initView, then initData, which builds the adapter and
 * attaches it to the grid, then setDate.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.adapters.SearchShowSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class SearchTypeOv implements ViewUI {
    View view;
    public TextView tvTitle;
    public CustomGridView cgvDate;
    public View vBan;
    public TextView btnReset;
    public TextView btnConfirm;
    public SearchShowSelectAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // The returned view is not attached to container; getView hands it to the caller for
        // placement.
        view = inflater.inflate(R.layout.view_search_type, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_item);
        cgvDate = (CustomGridView) view.findViewById(R.id.cgv_date);
        vBan = view.findViewById(R.id.v_ban);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new SearchShowSelectAdapter();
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
