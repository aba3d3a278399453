/*
 * Inflates a price filter panel with min and max EditText fields, a CustomGridView of preset
 * SearchModel options backed by a SearchShowSelectAdapter, reset and confirm buttons, and a vBan
 * view. The fields are public so the owner can read the typed bounds and attach click handlers
 * itself. initView must come first, then initData to create the adapter, then setDate.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.adapters.SearchShowSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class SearchPriceOv implements ViewUI {
    View view;
    public EditText etMin;
    public EditText etMax;
    public CustomGridView cgvDate;
    public View vBan;
    public TextView btnReset;
    public TextView btnConfirm;
    public SearchShowSelectAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.view_search_price, container, false);
        etMin = (EditText) view.findViewById(R.id.et_min);
        etMax = (EditText) view.findViewById(R.id.et_max);
        cgvDate = (CustomGridView) view.findViewById(R.id.cgv_date);
        vBan = view.findViewById(R.id.v_ban);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    /**
     * Left empty; listeners are attached by whoever holds the public widgets.
     */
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

    /**
     * Throws NullPointerException if called before initData, because adapter is still null at that
     * point.
     */
    public void setDate(List<SearchModel> list) {
        adapter.setList(list);
    }
}
