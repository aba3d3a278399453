/*
 * Backs the list with HouseModel records. Counts and items are read from the list by position,
 * each row's record reaches the vu through setDate, and getVuClass returns HouseCaseVu for
 * BaseParentAdapter.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.HouseCaseVu;

import java.util.ArrayList;
import java.util.List;

/**
 * List of house cases; row taps are handled by the ListView's item click listener.
 */
public class HouseCaseAdapter extends BaseParentAdapter<HouseCaseVu> {

    private List<HouseModel> list = new ArrayList<>();

    /**
     * Keeps the given list by reference; passing null would break getCount's size call.
     */
    public void setList(List<HouseModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return HouseCaseVu.class;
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
        // The position serves as the id, so it is not tied to the house record.
        return position;
    }
}
