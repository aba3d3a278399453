/*
 * A dialog that loads one broker's user information through PersonPresenter and displays it.
 * onBindVu sizes the dialog and starts request 0 while the background is transparent. getMap
 * supplies the brokerId for the request, and showLoading and dismissLoading drive the shared
 * ProgressDialog. showData handles request 0 by filling the view and switching to a blue
 * background, or by closing the dialog when the result is null.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.BrokerInfoDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 经纪人信息
 */

public class BrokerInfoDialog extends BaseDialog<BrokerInfoDv> implements View.OnClickListener, NetCallBack {
    private String brokerId;
    private UserModel model;
    /**
     * Created in the constructor with this dialog as its NetCallBack, so the same object answers
     * getMap and receives showData.
     */
    private PersonPresenter personPresenter;

    public BrokerInfoDialog(Context context, String brokerId) {
        super(context, R.style.Dialog);
        this.brokerId = brokerId;
        personPresenter = new PersonPresenter(context, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onBindVu() {
        setAttributes(0.98, 1005);
        // Touching outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
        // Request code 0 must match the case handled in showData; other codes are ignored there.
        personPresenter.getInfoByBrokerId(0);
        // Stays transparent until showData receives a non-null model and switches it to bg_blue.
        vu.vBg.setBackgroundResource(R.drawable.transparent);
    }

    @Override
    protected Class getVuClass() {
        return BrokerInfoDv.class;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Map<String, String> getMap(int from) {
        // Returns the same single brokerId entry whatever request code is given.
        Map<String, String> map = new HashMap<String, String>();
        map.put("brokerId", brokerId);
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(context).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(context).Dismiss();
    }

    @Override
    public void showData(int from, Object date) {
        // Results arriving when no view is bound are dropped.
        if (vu == null) return;
        switch (from) {
            case 0:
                model = (UserModel) date;
                if (model != null) {
                    vu.vBg.setBackgroundResource(R.drawable.bg_blue);
                    vu.setDate(model);
                } else {
                    // A null result closes the dialog instead of showing an empty card.
                    dismiss();
                }
                break;
        }
    }

    @Override
    public JSONObject getJson(int from) {
        // No JSON body is supplied for any request.
        return null;
    }
}
