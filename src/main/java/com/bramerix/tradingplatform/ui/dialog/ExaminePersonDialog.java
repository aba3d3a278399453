/*
 * A full-screen review dialog for one UserModel. The approve and reject buttons appear only when
 * the model's sign is "2". Confirm sends presenter request 0 and cancel sends request 1, and
 * getMap turns these into state "3" or "4" plus the user id. showData writes the same state into
 * the model's sign, reports code 3014 with 0 and closes. Because the presenter is created in
 * onBindVu, the buttons work only after the view is bound.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.ExaminePersonDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExaminePersonDialog extends BaseDialog<ExaminePersonDv> implements View.OnClickListener, NetCallBack {
    private PersonPresenter presenter;
    private UserModel model;
    private VuCallBack<Integer> callBack;

    public ExaminePersonDialog(Context context, UserModel model, VuCallBack<Integer> callBack) {
        super(context);
        // The caller's model object is kept, so the sign change in showData is visible to the
        // caller.
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnCancel.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        presenter = new PersonPresenter(context, this);
        setAttributes(1.0, 1.0, 1005);
        // A null or any other sign hides both buttons, leaving only the back icon.
        if ("2".equals(model.getSign())) {
            vu.btnCancel.setVisibility(View.VISIBLE);
            vu.btnConfirm.setVisibility(View.VISIBLE);
        } else {
            vu.btnCancel.setVisibility(View.GONE);
            vu.btnConfirm.setVisibility(View.GONE);
        }
        vu.setDate(model);
    }

    @Override
    protected Class getVuClass() {
        return ExaminePersonDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                presenter.update(0);
                break;
            case R.id.btn_cancel:
                presenter.update(1);
                break;
            case R.id.iv_back:
                dismiss();
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int form) {
        Map<String, String> map = new HashMap<>();
        // Request 0 maps to state "3" and 1 to "4"; any other code sends only the id.
        if (0 == form) {
            map.put("state", "3");
        } else if (1 == form) {
            map.put("state", "4");
        }
        map.put("id", model.getUserId());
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
    public void showData(int form, Object date) {
        // The response object is not read; the outcome is assumed from the request code alone.
        if (form == 0) {
            model.setSign("3");
        } else if (1 == form) {
            model.setSign("4");
        }
        // callBack is used without a null check, so the constructor must receive a non-null one.
        callBack.execute(3014, 0);
        dismiss();
    }

    @Override
    public JSONObject getJson(int form) {
        return null;
    }
}
