/*
 * Runs phone-number registration, or phone verification for an account when a wechatId arrives in
 * the launch bundle, and onBindVu picks the mode once from that bundle. Click handlers check the
 * input, save phone and code in fields, then call the presenter, which reads its request
 * parameters back through getMap and reports results to showData under an integer type code. A
 * successful type 1 result triggers GetUserInfo(2), and the type 2 result ends the flow by posting
 * two bus events, sending a "finish" broadcast and closing this screen. The countdown timer blocks
 * repeated SMS requests until it runs out.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.WebViewDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.RegisterView2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity<RegisterView2> implements NetCallBack, View.OnClickListener {
    private LoginPresenter loginPresenter;
    /**
     * Gates the confirm click; registration starts unchecked, while the wechat flow sets it true
     * because it hides the service agreement row.
     */
    private Boolean isAgree=false;
    private String wechatId;
    /**
     * Stays "0" unless a wechat-flow type 1 result replaces it; showData type 2 reads it to decide
     * whether to show the register dialog.
     */
    private String isRegister="0";
    private String phone;
    private String code;
    private String pass;
    private TimeCount mTimeCount;
    @Override
    protected void onBindVu() {
        loginPresenter=new LoginPresenter(this, this);
        // 60000 ms total with 1000 ms ticks, so the SMS button counts down for about sixty
        // seconds.
        mTimeCount = new TimeCount(60000, 1000);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if(bundle!=null){
            wechatId=bundle.getString("wechatId");
        }
        // An empty wechatId means plain registration, with a gray button until the agreement is
        // checked.
        if(StringUtils.isEmpty(wechatId)){
            vu.tvTitle.setText("用户注册");
            vu.btnLogin.setText("注册");
            vu.btnLogin.setBackgroundResource(R.drawable.button_gray_more);
        }else{
            vu.tvTitle.setText("身份验证");
            vu.linearService.setVisibility(View.GONE);
            isAgree=true;
            vu.btnLogin.setText("提交");
        }
    }

    @Override
    protected void onBindListener() {
        vu.btnCode.setOnClickListener(this);
        vu.ivBack.setOnClickListener(this);
        vu.btnAuth1.setOnClickListener(this);
        vu.btnAuth2.setOnClickListener(this);
        vu.btnLogin.setOnClickListener(this);
        vu.ivCheck.setOnClickListener(this);
        vu.btnPassLook.setOnClickListener(this);
    }

    @Override
    protected Class<RegisterView2> getVuClass() {
        return RegisterView2.class;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("devlog","asdasdas");
        switch (v.getId()){
            case R.id.btn_pass_look:
                // 128 = visible password text, 129 = hidden password text
                if (vu.etPass.getInputType() == 128) {
                    vu.etPass.setInputType(129);
                    vu.btnPassLook.setImageResource(R.drawable.icon_pass_unlook);
                } else {
                    vu.etPass.setInputType(128);
                    vu.btnPassLook.setImageResource(R.drawable.icon_pass_look);
                }
                // Resetting the input type can move the cursor, so it is put back at the end of
                // the text.
                vu.etPass.setSelection(vu.etPass.getText().length());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_auth1:
                NewsModel newsModel1=new NewsModel();
                newsModel1.setUrl("/lm/protocol/toUserPage");
                new WebViewDialog(this,newsModel1,10).show();
                break;
            case R.id.iv_check:
                // Toggles agreement and swaps both the checkbox and button drawables, so the
                // button colour shows whether confirm will act.
                if(isAgree){
                    isAgree=false;
                    vu.ivCheck.setBackgroundResource(R.drawable.check_nol);
                    vu.btnLogin.setBackgroundResource(R.drawable.button_gray_more);
                }else{
                    isAgree=true;
                    vu.ivCheck.setBackgroundResource(R.drawable.check_select);
                    vu.btnLogin.setBackgroundResource(R.drawable.button_green);
                }
                break;
            case R.id.tv_code:
                // The phone is saved to the field here because getMap reads it when the presenter
                // builds the SMS request.
                phone= vu.etPhone.getText().toString().trim();
                if(StringUtils.isEmpty(phone)){
                    toastUtils.showToast(this,"请输手机号");
                    return;
                }
                if(!StringUtils.isPhoneNO(phone)){
                    toastUtils.showToast(this,"请输正确的手机号");
                    return;
                }
                // 10 is the type code getMap uses for the SMS parameters and showData uses for the
                // send result.
                loginPresenter.SendSms(10);

                break;
            case R.id.btn_confirm:
                // Returns silently with no toast while the agreement is unchecked.
                if(!isAgree){
                    return;
                }
                phone= vu.etPhone.getText().toString().trim();
                code= vu.etCode.getText().toString().trim();
                pass= vu.etPass.getText().toString().trim();
                if(StringUtils.isEmpty(phone)){
                    toastUtils.showToast(this,"请输手机号");
                    return;
                }
                if(!StringUtils.isPhoneNO(phone)){
                    toastUtils.showToast(this,"请输正确的手机号");
                    return;
                }
                if(StringUtils.isEmpty(code)){
                    toastUtils.showToast(this,"请输入短信验证码");
                    return;
                }
                // The same fields feed two presenter calls, and getMap's type 1 and type 11 cases
                // hold the keys each request may use.
                if(StringUtils.isEmpty(wechatId)){
                    loginPresenter.register();
                }else{
                    loginPresenter.WechatValidatePhoneNumber();
                }
                break;

        }
    }

    @Override
    public Map<String, String> getMap(int type) {
        // Returns a fresh map each call, and an unknown type yields an empty map.
        Map<String,String> map=new HashMap<>();
        switch (type){
            case 1:
                map.put("phoneNumber",phone);
                map.put("smsCode",code);
                break;
            case 10:
                map.put("phoneNumber",phone);
                // sendType is "1" for plain registration and "3" in the wechat flow, so for a
                // phone like 13800000000 with no wechatId the map is {phoneNumber=13800000000,
                // sendType=1}.
                if(StringUtils.isEmpty(wechatId)){
                    map.put("sendType","1");
                }else{
                    map.put("sendType","3");
                }
                break;
            case 11:
                map.put("phoneNumber",phone);
                map.put("codeNumber",code);
                map.put("wechatId",wechatId);
                map.put("sendType","3");
                break;
        }
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(this).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(this).Dismiss();
    }

    @Override
    public void showData(int type, Object data) {
        // Results can arrive after the screen is torn down, so nothing is touched once the view is
        // gone.
        if(vu==null){
            return;
        }
        switch (type){
            case 10:
                // The countdown starts only after the server confirms the send, not when the
                // button is tapped.
                mTimeCount.start();
                toastUtils.showToast(this,data.toString());
                break;
            case 1:
                // The result is stored only in the wechat flow; in plain registration isRegister
                // keeps its initial "0".
                if(!StringUtils.isEmpty(wechatId))
                    isRegister=(String)data;
                loginPresenter.GetUserInfo(2);
                break;

            case 11:
                toastUtils.showToast(this,data.toString());
                break;
            case 2:
                // In plain registration isRegister is always "0" here, so the dialog always shows;
                // in the wechat flow any other returned string skips the dialog.
                if("0".equals(isRegister)) {
                    CheckUtil.showRegisterDialog(this, new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int type, Boolean isTrue) {
                            if (isTrue) {
                                // A true dialog answer opens RegisterActivity, and a false one
                                // opens HomeActivity; either way the same close-out steps follow.
                                startActivity(RegisterActivity2.this, RegisterActivity.class);
                            } else {
                                startActivity(RegisterActivity2.this, HomeActivity.class);
                            }

                            bus.post(EventMessage.getMessage(10006));
                            bus.post(EventMessage.getMessage(10028));
                            // The broadcast with action "finish" lets other screens listening for
                            // it close too.
                            Intent intent = new Intent();
                            intent.setAction("finish");
                            sendBroadcast(intent);
                            finish();
                        }
                    }, 0);
                }else{
                    bus.post(EventMessage.getMessage(10006));
                    bus.post(EventMessage.getMessage(10028));
                    Intent intent = new Intent();
                    intent.setAction("finish");
                    sendBroadcast(intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public void onDestroyVu() {
        // Unregistering first stops bus events from reaching this screen during teardown.
        bus.unregister(this);
        if(mTimeCount!=null){
            // Cancelling stops ticks that would otherwise keep firing after the screen is
            // destroyed.
            mTimeCount.cancel();
        }
        super.onDestroyVu();
    }

    @Override
    public JSONObject getJson(int type) {
        return null;
    }
    /**
     * An inner class, so it can reach the enclosing activity's widgets directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer can outlive the view, so both checks guard against touching widgets that
            // are gone.
            if(vu==null||vu.btnCode==null){
                return;
            }
            vu.btnCode.setClickable(true);
            vu.btnCode.setText( "获取验证码");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(vu==null||vu.btnCode==null){
                return;
            }
            vu.btnCode.setClickable(false);
            // Integer division floors the seconds, so 59999 ms remaining shows "59s".
            vu.btnCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
