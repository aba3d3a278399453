/*
 * Inflates a pop-up list layout, binds a MorePopAdapter to its ListView and passes MenuModel lists
 * to that adapter. Callers must run initView, then initData, before setList, because setList goes
 * through the adapter created in initData.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.adapters.MorePopAdapter;

import java.util.List;

public class PopListOv implements ViewUI {
    View view;
    public ListView lvDate;
    private MorePopAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the caller
        // attaches the returned view.
        view = inflater.inflate(R.layout.popwindow_listview, container, false);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new MorePopAdapter();
        lvDate.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setList(List<MenuModel> list) {
        adapter.setList(list);
    }
}
