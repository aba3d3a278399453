/*
 * Keeps the MenuModel rows for BaseParentAdapter. getCount and getItem index the list,
 * onBindListItemVu gives the row's entry to the vu's setDate, and getVuClass returns MyVu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.MyVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows of the "my" screen.
 */
public class MyAdapter extends BaseParentAdapter<MyVu> {

    private List<MenuModel> list = new ArrayList<>();

    /**
     * Stores the list as passed, with no copy; null would break getCount.
     */
    public void setList(List<MenuModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return MyVu.class;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a menu entry.
        return position;
    }
}
