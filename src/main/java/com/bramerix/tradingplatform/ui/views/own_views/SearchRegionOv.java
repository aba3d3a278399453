/*
 * Inflates a two-column region picker: a group ListView and a child ListView, each with its own
 * SearchRegionAdapter, plus a vBan view. Unlike the other panels, the adapters are created in
 * initListener, so that method must run before groupAdapter or childAdapter are used; initData
 * does nothing.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.ui.adapters.SearchRegionAdapter;

public class SearchRegionOv implements ViewUI {
    View view;
    public ListView lvGroup;
    public ListView lvChild;
    public View vBan;
    public SearchRegionAdapter groupAdapter;
    public SearchRegionAdapter childAdapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.view_search_region, container, false);
        lvGroup = (ListView) view.findViewById(R.id.lv_group);
        lvChild = (ListView) view.findViewById(R.id.lv_child);
        vBan = view.findViewById(R.id.v_ban);
    }

    @Override
    public void initListener() {
        groupAdapter = new SearchRegionAdapter();
        childAdapter = new SearchRegionAdapter();
        // Only the child adapter gets setNoDate(true); the group adapter keeps its default
        // setting.
        childAdapter.setNoDate(true);
        lvGroup.setAdapter(groupAdapter);
        lvChild.setAdapter(childAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public View getView() {
        return view;
    }
}
