/*
 * Backs a list of UserModel rows. setList swaps in the list and redraws. BaseParentAdapter.getView
 * calls onBindListItemVu with the row holder already in vu, and the holder is given the user at
 * that position.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.PhoneRecordVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Call record list: each row shows a user's call time and name.
 */
public class PhoneRecordAdapter extends BaseParentAdapter<PhoneRecordVu> {

    /**
     * Starts empty, so getCount is 0 until setList runs. setList keeps the given list itself, not
     * a copy.
     */
    private List<UserModel> list = new ArrayList<>();

    public void setList(List<UserModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return PhoneRecordVu.class;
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
        return position;
    }
}
