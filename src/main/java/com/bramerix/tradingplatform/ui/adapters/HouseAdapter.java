/*
 * Lists HouseModel items through HouseVu views and forwards taps on each row's label adapter to
 * one outer FromCallBack. The value set through setFrom is passed to every row's setDate along
 * with its model.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.HouseVu;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends BaseParentAdapter<HouseVu> {

    private FromCallBack<Object> callBack;
    private List<HouseModel> list = new ArrayList<>();
    /**
     * Stays -1 unless setFrom is called, and setFrom does not notify, so a new value only shows on
     * the next bind.
     */
    private int from = -1;

    public HouseAdapter() {
    }

    public void setList(List<HouseModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position), from);
    }

    @Override
    protected void onBindClickListener(final int position) {
        // A new listener per bind captures this row's position, since the label callback itself
        // does not carry it.
        vu.lableAdapter.setCallBack(new FromCallBack<KVModel>() {
            @Override
            public void fromExecute(int type, int action, KVModel date) {
                if (callBack != null) {
                    // Relays as type 3037 with the row position in the action slot; the label's
                    // own type and action are dropped and only its KVModel is passed on.
                    callBack.fromExecute(3037, position, date);
                }
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return HouseVu.class;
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

    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
