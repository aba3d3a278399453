/*
 * Binds ImagesModel items into RenovationInfoVu views through BaseParentAdapter, passing each view
 * a from value (default 100) together with its model. Each item has two clickable children,
 * linearMore and tvRemark, which share this adapter as their click listener and carry the item
 * position as their tag. onClick tells them apart by view id and calls the callback with code 3028
 * and the item at that position. The second argument is the real position for linearMore and -10
 * for tvRemark.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.RenovationInfoVu;

import java.util.ArrayList;
import java.util.List;

public class RenovationInfoAdapter extends BaseParentAdapter<RenovationInfoVu> implements View.OnClickListener {
    private List<ImagesModel> list = new ArrayList<>();
    /**
     * Passed unchanged to RenovationInfoVu.setDate for every item.
     */
    private int from = 100;
    private FromCallBack<Object> callBack;
    private int tag;

    public void setList(List<ImagesModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setCallBack(FromCallBack<Object> callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    @Override
    protected void onBindListItemVu(int position) {
        // The from value is the same for every item. Only the model changes with position.
        vu.setDate(list.get(position), from);

    }

    @Override
    protected void onBindClickListener(int position) {
        // The tag is rewritten on every bind, so a reused view always reports its current
        // position.
        vu.linearMore.setOnClickListener(this);
        vu.linearMore.setTag(position);
        vu.tvRemark.setOnClickListener(this);

        vu.tvRemark.setTag(position);
    }

    @Override
    protected Class getVuClass() {
        return RenovationInfoVu.class;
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
    public void onClick(View view) {
        // The view id decides which of the two children was tapped.
        switch (view.getId()) {
            case R.id.linear_more:
                if (callBack != null) {
                    callBack.fromExecute(3028, (int) view.getTag(), list.get((int) view.getTag()));
                }
                break;
            case R.id.tv_remark:
                LogUtil.e("cl", "tv_remark===>-1");
                if (callBack != null) {
                    // -10 takes the place of the position so the receiver can recognize a remark
                    // tap, while the model is still looked up through the tag.
                    callBack.fromExecute(3028, -10, list.get((int) view.getTag()));
                }
                break;
            default:break;
        }
    }
}
