/*
 * Holds the MenuModel list behind the grid. getCount and getItem read it by position,
 * onBindListItemVu gives the item to the vu field, and getVuClass names FocusChildVu for
 * BaseParentAdapter.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.FocusChildVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the child menu entries of one focus group, each with its count badge.
 */
public class FocusChildAdapter extends BaseParentAdapter<FocusChildVu> {

    private List<MenuModel> list = new ArrayList<>();

    /**
     * The list is stored as passed, not copied, and must not be null because getCount calls size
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
        return FocusChildVu.class;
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
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }
}
