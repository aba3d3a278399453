/*
 * Holds the UserModel list and serves it to BaseParentAdapter. getCount and getItem read it by
 * index, onBindListItemVu passes the user at the position to the vu's setDate, and getVuClass
 * returns PersonVu.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.PersonVu;

import java.util.ArrayList;
import java.util.List;

/**
 * List of users, one PersonVu row each; clicks are handled by the owner's list view.
 */
public class PersonAdapter extends BaseParentAdapter<PersonVu> {

    private List<UserModel> list = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy; a null list would make getCount throw.
     */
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
        return PersonVu.class;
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
        // The position is the id, so it does not stay with a user when the list changes.
        return position;
    }
}
