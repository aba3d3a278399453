/*
 * Signs the user in with a phone number and an SMS code. Tapping the code label checks the phone
 * field and asks the login presenter for a code under request 10; a successful reply starts a
 * 60-second countdown that keeps the label disabled. Confirm checks both fields and requests login
 * under request 11. Success posts message 0 to the caller's Handler and closes the dialog. getMap
 * builds the parameters and showData handles the replies, both keyed by the same request codes.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.LoginSmsDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginSmsDialog extends BaseDialog<LoginSmsDv> implements View.OnClickListener, NetCallBack {

    /**
     * Phone and code are read from the input fields at click time, so getMap can use them when the
     * request is built.
     */
    private String newPhone, code, title, brnText;
    private TimeCount mTimeCount;
    private LoginPresenter loginPresenter;
    private Handler handler;
    private PersonPresenter personPresenter;


    public LoginSmsDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        personPresenter = new PersonPresenter(context, this);
        loginPresenter = new LoginPresenter(context, this);
        // Title and button text are set here and applied to the view in onBindVu, once the view
        // exists.
        title = "短信登录";
        brnText = "登录";
    }


    @Override
    protected void initListener() {
        vu.btnBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.tvCode.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);
        // 60 s in total, ticking once a second. It is created here but started only when the
        // send-code request succeeds.
        mTimeCount = new TimeCount(60000, 1000);
        vu.tvTitle.setText(title);
        vu.btnConfirm.setText(brnText);
    }

    @Override
    protected Class<LoginSmsDv> getVuClass() {
        return LoginSmsDv.class;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_code:

                // The phone is read again on confirm, so editing it after requesting a code
                // changes the number used for login.
                newPhone = vu.etNew.getText().toString().trim();
                if (StringUtils.isEmpty(newPhone)) {
                    toastUtils.showToast(context, "请输手机号");
                    return;
                }

                loginPresenter.SendSms(10);
                break;
            case R.id.btn_confirm:
                code = vu.etCode.getText().toString().trim();
                newPhone = vu.etNew.getText().toString().trim();
                if (StringUtils.isEmpty(newPhone)) {
                    toastUtils.showToast(context, "请输手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    toastUtils.showToast(context, "请输入验证码");
                    return;
                }

                loginPresenter.codeLogin(11);
                break;
        }
    }

    /**
     * Cancels the countdown so no more ticks run after the view is gone; the timer callbacks also
     * check for a null view.
     */
    @Override
    public void onDestroyVu() {
        mTimeCount.cancel();
    }

    /**
     * Drives the resend label: disabled while counting, then clickable again with its original
     * text when the count ends.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (vu == null) return;
            if (vu.tvCode == null) return;
            vu.tvCode.setClickable(true);
            vu.tvCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (vu == null) return;
            if (vu.tvCode == null) return;
            vu.tvCode.setClickable(false);
            // Shows whole seconds left using integer division: 45300 ms shows "45s".
            vu.tvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }


    /**
     * Request 10 sends the phone with send type "5", and request 11 sends the phone and the code.
     * Any other code gives an empty map.
     */
    @Override
    public Map<String, String> getMap(int requestCode) {
        Map<String, String> data = new HashMap<>();
        switch (requestCode) {

            case 10:
                data.put("phoneNumber", newPhone);
                data.put("sendType", "5");
                break;
            case 11:
                data.put("phoneNumber", newPhone);
                data.put("smsCode", code);
                break;

        }
        return data;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(context).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(context).Dismiss();
    }


    /**
     * The countdown starts only after the server accepts the send, and the reply text is shown as
     * a toast. A successful login posts message 0 to the caller's handler and closes the dialog.
     */
    @Override
    public void showData(int requestCode, Object value) {
        switch (requestCode) {

            case 10:

                mTimeCount.start();
                toastUtils.showToast(context, value.toString());
                break;

            case 11:
                handler.sendEmptyMessage(0);
                dismiss();
                break;

        }
    }

    /**
     * No request here uses a JSON body.
     */
    @Override
    public JSONObject getJson(int requestCode) {
        return null;
    }
}
