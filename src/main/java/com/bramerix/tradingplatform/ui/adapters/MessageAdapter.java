/*
 * Keeps the NewsModel list behind the message rows. getCount and getItem read it by position,
 * onBindListItemVu hands each message to the vu's setDate, and getVuClass returns MessageVu for
 * BaseParentAdapter.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.MessageVu;

import java.util.ArrayList;
import java.util.List;

/**
 * List of messages with their read state; row taps are handled by the ListView's item click listener.
 */
public class MessageAdapter extends BaseParentAdapter<MessageVu> {

    private List<NewsModel> list = new ArrayList<>();

    /**
     * Holds the caller's list rather than a copy; a null list makes getCount throw.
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
        return MessageVu.class;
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
        // The position is the id, so ids shift whenever the list is replaced.
        return position;
    }
}
