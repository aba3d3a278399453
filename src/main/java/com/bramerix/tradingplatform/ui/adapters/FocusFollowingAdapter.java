/*
 * Keeps the FollowingModel list and feeds it to BaseParentAdapter. Counts and items come from the
 * list by position, each row's record goes to the vu through setDate, and getVuClass returns
 * FocusFollowingVu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.FocusFollowingVu;

import java.util.ArrayList;
import java.util.List;

/**
 * List of follow-up records; row taps are handled by the ListView's item click listener.
 */
public class FocusFollowingAdapter extends BaseParentAdapter<FocusFollowingVu> {

    private List<FollowingModel> list = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list rather than a copy; a null list would make getCount
     * throw.
     */
    public void setList(List<FollowingModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return FocusFollowingVu.class;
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
        // The position is used as the id, so ids are stable only until setList is called again.
        return position;
    }
}
