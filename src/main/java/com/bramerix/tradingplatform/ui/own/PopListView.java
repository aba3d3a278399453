/*
 * Wraps a list popup whose row taps go to one registered callback. setList hands the menu models
 * to the bound view, and onBindListener makes this class the row click listener. onItemClick then
 * reports the tapped position with the fixed code 3004, and taps are ignored while no callback is
 * set.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.PopListOv;

import java.util.List;

public class PopListView extends BaseView<PopListOv> implements AdapterView.OnItemClickListener {
    private VuCallBack<Integer> callBack;

    public PopListView(Context context) {
        super(context);
        onBindVu();
    }

    protected void onBindVu() {
    }

    @Override
    protected void onBindListener() {
        vu.lvDate.setOnItemClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return PopListOv.class;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != callBack) {
            // position is the zero-based row index supplied by the adapter view.
            callBack.execute(3004, position);
        }
    }

    public void setList(List<MenuModel> list) {
        vu.setList(list);
    }

    public void setCallBack(VuCallBack<Integer> callBack) {
        this.callBack = callBack;
    }

}
