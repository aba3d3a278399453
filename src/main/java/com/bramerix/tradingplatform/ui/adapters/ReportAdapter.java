/*
 * Backs a list of ReportModel rows. setList swaps in the list and redraws, and each bind passes
 * the report at that position to the row holder that BaseParentAdapter.getView has just put in vu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.ReportVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Report list, one ReportVu row per report; clicks are handled by the owner's list view.
 */
public class ReportAdapter extends BaseParentAdapter<ReportVu> {

    private List<ReportModel> list = new ArrayList<>();

    public void setList(List<ReportModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return ReportVu.class;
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
        // The id is the position itself, so ids shift when the list changes.
        return position;
    }
}
