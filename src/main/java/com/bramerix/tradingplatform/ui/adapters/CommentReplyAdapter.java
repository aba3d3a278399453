/*
 * List adapter for reply comments that binds each CommentModel to a CommentReplyVu row and tags
 * its reply button with the row index; tapping that button only shows the index in a toast.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.CommentReplyVu;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyAdapter extends BaseParentAdapter<CommentReplyVu> implements View.OnClickListener {

    private List<CommentModel> list = new ArrayList<>();

    public void setList(List<CommentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    protected Class getVuClass() {
        return CommentReplyVu.class;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
        // The tag lets the one listener set in onBindClickListener identify the row.
        vu.btnReply.setTag(position);
    }

    @Override
    protected void onBindClickListener(int position) {
        vu.btnReply.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag set in onBindListItemVu; tapping row 0 toasts "0".
        int position = (int) v.getTag();
        toastUtils.showToast(v.getContext(),position+"");
    }
}
