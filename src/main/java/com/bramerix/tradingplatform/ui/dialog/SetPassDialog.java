/*
 * Password dialog with two modes chosen by whether a Handler is passed. With a null handler it
 * becomes a retrieve form: the old-password field is hidden, and confirm sends the phone and new
 * password as request 1, then shows the server text and closes. With a handler it changes the
 * password by sending old and new passwords as request 0, and on success it only posts empty
 * message 0 to that handler. In both modes the new password must be 6 to 20 characters and typed
 * twice the same. In retrieve mode setPhone must be called before confirm, because getMap reads
 * phone when it builds the request.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.RetrievePassDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置密码
 */

public class SetPassDialog extends BaseDialog<RetrievePassDv> implements View.OnClickListener, NetCallBack {

    /**
     * Captured on each confirm click and read back by getMap when the request is built.
     */
    private String lodPass,newPass;

    private LoginPresenter presenter;
    /**
     * Null selects retrieve mode; non-null selects change mode and receives the success message.
     */
    private Handler handler;
    /**
     * Sent only by request 1; it stays null unless setPhone is called.
     */
    private String phone;

    public SetPassDialog(Context context,Handler handler) {
        super(context);
        this.handler = handler;
        this.presenter = new LoginPresenter(context, this);
    }

    @Override
    protected void initListener() {
        vu.btnBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);

        // Retrieve mode reuses the same layout but hides the old-password input and its divider.
        if(handler == null){
            vu.tvTitle.setText("找回密码");
            vu.btnConfirm.setText("提交");
            vu.vLine.setVisibility(View.GONE);
            vu.etOldPass.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class getVuClass() {
        return RetrievePassDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.btn_confirm:
                // The old password is read in both modes, but only request 0 sends it.
                lodPass = vu.etOldPass.getText().toString().trim();
                newPass = vu.etNewPass.getText().toString().trim();
                String againNewPass = vu.etAgainPass.getText().toString().trim();
                if(StringUtils.isEmpty(newPass)){
                    toastUtils.showToast(context,"请输入新密码");
                    return;
                }

                // Accepts lengths 6 to 20 inclusive: 6 or 20 pass, while 5 or 21 are rejected.
                if(newPass.length()<6||newPass.length()>20){
                    toastUtils.showToast(context,"新密码必须多于6位，少于20位");
                    return;
                }
                if(StringUtils.isEmpty(againNewPass)){
                    toastUtils.showToast(context,"请再次输入新密码");
                    return;
                }
                if(!newPass.equals(againNewPass)){
                    toastUtils.showToast(context,"两次输入的密码不一致");
                    return;
                }
                // Request numbers 1 and 0 select the matching getMap case and showData branch.
                if(handler == null){
                    presenter.restPassword(1);
                }else{
                    presenter.ChangePassword(0);
                }

                break;
        }
    }


    @Override
    public Map<String, String> getMap(int method) {
        Map<String, String> map = new HashMap<>();
        switch (method) {
            case 0://修改密码
                map.put("oldPassword",lodPass);
                map.put("newPassword",newPass);
                break;
            case 1://找回密码
                map.put("phone", phone);
                map.put("newPassword", newPass);
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int method) {
        return null;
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
    public void showData(int method, Object data) {
        if (vu == null) return;
        switch (method) {
            case 0:
                // Change mode leaves this dialog open and only signals the handler.
                handler.sendEmptyMessage(0);
                break;
            case 1:

                // Retrieve mode shows the server's text and closes.
                toastUtils.showToast(context, data.toString());
                dismiss();
                break;
        }
    }
}
