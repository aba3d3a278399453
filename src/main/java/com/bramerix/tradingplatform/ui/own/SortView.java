/*
 * Shows a single-choice sort list from a cloned KVModel and reports the choice at once. A row tap
 * unchecks every entry of kvList, checks the tapped one and sends the model with success true. A
 * vBan click reports failure with a null model, so receivers must handle null there.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SortOv;

public class SortView extends BaseView<SortOv> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private KVModel serch;
    private SortCallBack callBack;
    private int tag;

    public SortView(Context context, KVModel selectList) {
        super(context);
        serch = CloneDateUtils.clone(selectList);
        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        vu.setDate(serch);
    }

    @Override
    protected void onBindListener() {
        vu.vBan.setOnClickListener(this);
        vu.lvDate.setOnItemClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return SortOv.class;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every entry before checking one leaves exactly one entry checked after any tap.
        for (KVModel kvModel : serch.kvList) {
            kvModel.setCheck(false);
        }
        serch.kvList.get(position).setCheck(true);
        if (null != callBack) {
            callBack.onSortCallBack(tag, true, serch);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_ban:
                if (null != callBack) {
                    // No model is passed back on dismissal; only the tag and the false flag carry
                    // information.
                    callBack.onSortCallBack(tag, false, null);
                }
                break;
        }
    }


    /**
     * tag comes back as the first argument of every callback, so one receiver can tell several
     * views apart.
     */
    public void setCallBack(SortCallBack callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    public interface SortCallBack {
        void onSortCallBack(int selectFrom, boolean success, KVModel kvModel);
    }
}
