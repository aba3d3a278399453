/*
 * Lists NewsModel rows, passing each one and the from value to the item view. Each row's ivCollect
 * gets a click listener and is tagged with its position. A tap first goes through
 * CheckUtil.visitorChange and, if that lets it through, reports the position and its NewsModel to
 * the callback.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.OwnStudyVu;

import java.util.ArrayList;
import java.util.List;

public class OwnStudyAdapter extends BaseParentAdapter<OwnStudyVu> implements View.OnClickListener {

    private int from = 0;

    private List<NewsModel> list = new ArrayList<>();

    private VuCallBack<NewsModel> callBack;

    /**
     * from applies to every row until the next call.
     */
    public void setList(List<NewsModel> list, int from) {
        this.list = list;
        this.from = from;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position), from);
    }

    @Override
    protected void onBindClickListener(int position) {
        vu.ivCollect.setOnClickListener(this);
        vu.ivCollect.setTag(position);
    }

    @Override
    protected Class getVuClass() {
        return OwnStudyVu.class;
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
    public void onClick(View v) {
        // When visitorChange returns true, the tap stops here and the callback is never reached.
        if (CheckUtil.visitorChange(sp, v.getContext()))
            return;
        int index = (int) v.getTag();
        if (callBack != null) {
            callBack.execute(index, list.get(index));
        }
    }

    /**
     * With no callback set, taps that pass the check do nothing further.
     */
    public void setCallBack(VuCallBack<NewsModel> callBack) {
        this.callBack = callBack;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
