/*
 * Lists UserModel rows, handing each row's user, the from value and the SharedPreferencesUtil from
 * the constructor to the item view. Only when from is 9999 does each row's tvSelect get a click
 * listener and a position tag. onClick then reports that position and its user to the callback.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.ManagerVu;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdapter extends BaseParentAdapter<ManagerVu> implements View.OnClickListener {

    private List<UserModel> list = new ArrayList<>();

    private int from = 0;

    private VuCallBack<UserModel> callBack;

    private SharedPreferencesUtil sp;

    public ManagerAdapter(SharedPreferencesUtil sp) {
        this.sp = sp;
    }

    /**
     * from is stored with the list and applies to every row until the next setList call.
     */
    public void setList(List<UserModel> list, int from) {
        this.list = list;
        this.from = from;
        notifyDataSetChanged();
    }

    public void setCallBack(VuCallBack<UserModel> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position), from, sp);
    }

    @Override
    protected void onBindClickListener(int position) {
        // Other from values leave tvSelect without this adapter's listener.
        if (from == 9999) {
            vu.tvSelect.setOnClickListener(this);
            vu.tvSelect.setTag(position);
        }
    }

    @Override
    protected Class<ManagerVu> getVuClass() {
        return ManagerVu.class;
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
        // With no callback set, the tap is ignored without reading the tag.
        if (callBack != null) {
            int index = (int) v.getTag();
            callBack.execute(index, list.get(index));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
