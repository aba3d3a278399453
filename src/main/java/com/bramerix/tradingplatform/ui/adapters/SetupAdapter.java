package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.SetupVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list: position 0 is the header row (avatar), every other position a plain item row.
 */
public class SetupAdapter extends BaseParentAdapter<SetupVu> {

    private List<MenuModel> list = new ArrayList<>();

    public void setList(List<MenuModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        // SetupVu fills its header views for position 0 and its item views otherwise.
        vu.setDate(list.get(position), position);
    }

    @Override
    protected Class getVuClass() {
        return SetupVu.class;
    }

    /**
     * Two view types, so a recycled header view is never reused for an item row or the reverse.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0 == position ? 0 : 1;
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
