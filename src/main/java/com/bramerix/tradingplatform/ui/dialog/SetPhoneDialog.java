/*
 * Phone-number dialog with three modes. A non-empty wechatId means registering a phone; otherwise
 * a null handler means verifying the original phone, and a handler means changing it. The code
 * link sends request 10 with a sendType per mode, and only a successful send starts a 60-second
 * TimeCount that disables the link. Confirm sends only the code plus the number kept from the last
 * code request. Each mode's success is handled in showData: a change saves the phone and signals
 * the handler, a verification opens SetPassDialog in retrieve mode, and results 11 and 12 open
 * RegisterActivity2 or forward the server data to the handler.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.RegisterActivity2;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SetPhoneDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置手机号
 */

public class SetPhoneDialog extends BaseDialog<SetPhoneDv> implements View.OnClickListener, NetCallBack {

    private Handler handler;
    private PersonPresenter personPresenter;
    private LoginPresenter loginPresenter;
    /**
     * newPhone is set when a code is requested, not at confirm; code is set at confirm.
     */
    private String newPhone,code;
    /**
     * Created in onBindVu and cancelled in onDestroyVu.
     */
    private TimeCount mTimeCount;
    private String title;
    private String brnText;
    /**
     * When non-empty, it selects registration mode whatever the handler is.
     */
    private String wechatId;

    public SetPhoneDialog(Context context, Handler handler,String wechatId) {
        super(context);
        this.handler = handler;
        this.wechatId = wechatId;
        this.personPresenter = new PersonPresenter(context, this);
        this.loginPresenter = new LoginPresenter(context, this);

        // Title and button text follow the same mode order used in onClick and getMap: wechatId
        // first, then handler.
        if(StringUtils.isEmpty(wechatId)){
            if(handler == null){
                title = "验证手机号";
                brnText = "验证";
            }else{
                title = "修改手机号";
                brnText = "修改";
            }

        }else{
            title = "注册手机号";
            brnText = "提交";
        }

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
        // 60000 ms total in 1000 ms ticks, so the code link counts down from about 60 seconds.
        mTimeCount = new TimeCount(60000, 1000);
        vu.tvTitle.setText(title);
        vu.btnConfirm.setText(brnText);
    }

    @Override
    protected Class getVuClass() {
        return SetPhoneDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.btn_confirm:
                // Only the code is checked here; the phone number was checked when the code was
                // requested.
                code = vu.etCode.getText().toString().trim();
                if(StringUtils.isEmpty(code)){
                    toastUtils.showToast(context,"请输入验证码");
                    return;
                }

                // Verify mode sends request 2, change mode sends request 1, and registration calls
                // WechatValidatePhoneNumber.
                if(StringUtils.isEmpty(wechatId)){
                    if(handler == null){
                        /*原手机号验证*/
                        loginPresenter.validateCode(2);
                    }else {
                        /*修改手机号*/
                        loginPresenter.ChangePassword(1);
                    }
                }else{
                    /*注册手机号*/
                    loginPresenter.WechatValidatePhoneNumber();
                }


                break;

            case R.id.tv_code:
                // The number is fixed at this click, so editing the field afterwards does not
                // change what confirm sends.
                newPhone = vu.etNew.getText().toString().trim();
                if(StringUtils.isEmpty(newPhone)){
                    toastUtils.showToast(context,"请输手机号");
                    return;
                }
               loginPresenter.SendSms(10);

                break;
        }
    }

    @Override
    public Map<String, String> getMap(int method) {
        Map<String, String> map = new HashMap<>();
        switch (method) {
            // Change request: the new number plus the user id stored in preferences.
            case 1:

                map.put("phoneNumber", newPhone);
                map.put("id", sp.getValue(SharedPreferencesUtil.id));
                break;

            // Verify request, using sendType 4 to match the code sent in that mode.
            case 2:
                map.put("phoneNumber", newPhone);
                map.put("codeNumber", code);
                map.put("sendType", "4");
                break;
            // sendType is 3 when wechatId is set, 4 when handler is null, and 2 otherwise.
            case 10://发送验证码
                map.put("phoneNumber", newPhone);
                if(StringUtils.isEmpty(wechatId)){
                    if(handler == null){
                        map.put("sendType", "4");//原手机号验证
                    }else{
                        map.put("sendType", "2");//修改手机号验证
                    }

                }else map.put("sendType", "3");//注册手机号

                break;
            // Only registration mode adds wechatId to this request.
            case 11:
                map.put("phoneNumber", newPhone);
                map.put("codeNumber", code);
                if(StringUtils.isEmpty(wechatId)){
                    map.put("sendType", "2");
                }else {
                    map.put("sendType", "3");
                    map.put("wechatId",wechatId);
                }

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
        // Only case 11 uses the bundle.
        Bundle bundle;
        switch (method) {
            case 1:
                // Stores the new number locally before telling the handler, and only for a
                // successful change.
                sp.saveValue(SharedPreferencesUtil.phone, newPhone);
                handler.sendEmptyMessage(0);
                dismiss();
                break;
            case 2://原手机号验证
                // A null handler opens the password dialog in retrieve mode; calling setPhone
                // after show still works, because that dialog reads phone only when the user
                // confirms.
                SetPassDialog dialog = new SetPassDialog(context,null);
                dialog.show();
                dialog.setPhone(newPhone);
                dismiss();
                break;
            case 10://短信验证码
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the link clickable.
                mTimeCount.start();
                toastUtils.showToast(context, data.toString());
                break;
            case 11:
                bundle = new Bundle();
                bundle.putString("phone",newPhone);
                // RegisterActivity2 receives the verified number under the key "phone".
                startActivity(RegisterActivity2.class,bundle);
                dismiss();
                break;
            case 12:

                // Passes the server data as obj of message 0 and, unlike case 1, saves nothing to
                // preferences.
                Message message = new Message();
                message.what = 0;
                message.obj = data;
                handler.sendMessage(message);
                dismiss();

                break;
        }
    }


    @Override
    public void onDestroyVu() {
        // Stops pending ticks so the timer does not go on running after the view is destroyed.
        mTimeCount.cancel();
    }

    /**
     * An inner class, so its callbacks can reach the dialog's vu.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the link once the time runs out, unless the view is already gone.
            if (vu == null||vu.tvCode==null) return;
            vu.tvCode.setClickable(true);
            vu.tvCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (vu == null || vu.tvCode == null) return;
            vu.tvCode.setClickable(false);
            // Integer division drops the fraction, so 42700 ms left is shown as "42s"; each tick
            // keeps the link unclickable.
            vu.tvCode.setText(millisUntilFinished / 1000+ "s");
        }
    }
}
