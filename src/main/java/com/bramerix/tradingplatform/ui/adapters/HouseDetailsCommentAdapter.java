/*
 * Keeps the CommentModel rows of the page section. getCount and getItem read the list by index,
 * onBindListItemVu sends the comment at the position to the vu's setDate, and getVuClass returns
 * HouseDetailsCommentVu for BaseParentAdapter.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.HouseDetailsCommentVu;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows in the house details page; the section's more button is wired by the caller.
 */
public class HouseDetailsCommentAdapter extends BaseParentAdapter<HouseDetailsCommentVu> {

    private List<CommentModel> list = new ArrayList<>();

    /**
     * Stores the caller's list itself, with no copy; it must not be null, since getCount calls
     * size on it.
     */
    public void setList(List<CommentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
    }

    @Override
    protected Class getVuClass() {
        return HouseDetailsCommentVu.class;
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
        // Returns the position as the id, so a comment's id shifts when the list changes.
        return position;
    }
}
