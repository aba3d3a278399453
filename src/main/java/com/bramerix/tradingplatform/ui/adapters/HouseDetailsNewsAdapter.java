/*
 * Keeps the NewsModel rows of the section and feeds them to BaseParentAdapter. Counts and items
 * come from the list by position, onBindListItemVu passes each item to the vu's setDate, and
 * getVuClass returns HouseDetailsNewsVu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.HouseDetailsNewsVu;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows in the house details page; the section's more button is wired by the caller.
 */
public class HouseDetailsNewsAdapter extends BaseParentAdapter<HouseDetailsNewsVu> {

    private List<NewsModel> list = new ArrayList<>();

    /**
     * The list is kept by reference rather than copied, and must not be null because getCount
     * calls size on it.
     */
    public void setList(List<NewsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return HouseDetailsNewsVu.class;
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
        // Ids are positions, so they do not stay with a news item when the list changes.
        return position;
    }
}
