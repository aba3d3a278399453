/*
 * Supplies a list of MenuModel entries to BaseParentAdapter. getCount and getItem index the list,
 * onBindListItemVu passes the entry at the position to the vu's setDate, and getVuClass returns
 * FocusMenuVu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.FocusMenuVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of menu entries in a focus section; item clicks are handled by the grid's owner.
 */
public class FocusMenuAdapter extends BaseParentAdapter<FocusMenuVu> {

    private List<MenuModel> list = new ArrayList<>();

    /**
     * Takes the caller's list itself, not a copy, so it must not be null when getCount calls size
     * on it.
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
        return FocusMenuVu.class;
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
        // Ids are just positions, so they do not follow an entry when the list changes.
        return position;
    }
}
