/*
 * Backs the popup's rows with a MenuModel list. Counts and items are read from it by index, each
 * entry goes to the vu through setDate, and getVuClass returns MorePopVu for BaseParentAdapter.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.MorePopVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of the popup menu list.
 */
public class MorePopAdapter extends BaseParentAdapter<MorePopVu> {

    private List<MenuModel> list = new ArrayList<>();

    /**
     * Keeps a reference to the passed list, not a copy; it must not be null, since getCount calls
     * size on it.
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
        return MorePopVu.class;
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
        // Uses the position as the id.
        return position;
    }
}
