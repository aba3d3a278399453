/*
 * Drives the login screen: password login, an SMS login dialog and WeChat authorization all go
 * through LoginPresenter, which reports back to showData with an integer tag. Password login ends
 * in GetUserInfo(1) and then tag 1, which posts event 10006 and closes the screen. The WeChat path
 * runs weChatLogin, then a WeiXin bus event carrying the auth code, a token request, tag 6 with
 * the unionid, and finally a WeChat login call. Bus registration in onBindVu is paired with
 * onDestroyVu, and the "finish" receiver with onDestroy.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.bean.WeiXin;
import com.bramerix.tradingplatform.bean.WeiXinToken;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.WeChatUtils;
import com.bramerix.tradingplatform.ui.dialog.LoginSmsDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SetPhoneDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.LoginView;
import com.bramerix.tradingplatform.values.Constant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 登陆页面
 */

public class LoginActivity extends BaseActivity<LoginView> implements NetCallBack, View.OnClickListener {
    private LoginPresenter loginPresenter;
    private IWXAPI wxAPI;
    /**
     * Assigned only in showData case 6. Until then it is null, and getMap(4) and showData case 5
     * pass that null on.
     */
    private String wechatId;//微信unionid
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Any message from the SMS login dialog, whatever its content, starts the same user-info
     * request as a finished password login.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loginPresenter.GetUserInfo(1);
        }
    };

    @Override
    protected void onBindVu() {
        bus.register(this);
        // The app is registered with WeChat under Constant.WECHAT_APPID here, before weChatLogin
        // can send an auth request through wxAPI.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        loginPresenter = new LoginPresenter(this, this);
        mBroadcastReceiver = new MyBroadcastReceiver();
        // Listens for the "finish" action, the same one the back button broadcasts, so the screen
        // closes through this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnLogin.setOnClickListener(this);
        vu.btnWechat.setOnClickListener(this);
        vu.btnRegister.setOnClickListener(this);
        vu.btnRetrievePass.setOnClickListener(this);
        vu.btnSms.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return LoginView.class;
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Event code 10028 from any bus poster closes this screen; other codes are ignored here.
        if (msg.getWhat() == 10028) {
            LogUtil.e("liub", "Finish_Login_Activity");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Wipes stored preferences before the new request, so tokens such as access_token
                // saved by an earlier WeChat login are gone for this session.
                sp.clearData();
                loginPresenter.LoginInfo();

                break;
            case R.id.btn_wechat://微信登录
                if (WeChatUtils.getInstance(this).isWeixinAvilible()) {
                    weChatLogin();
                } else {
                    toastUtils.showToast(this, "未安装微信，请安装");
                }
                break;
            case R.id.btn_sms:
                new LoginSmsDialog(this, handler).show();
                break;
            case R.id.btn_register:
                startActivity(this, RegisterActivity2.class);
                break;
            case R.id.btn_retrieve_pass:
                new SetPhoneDialog(this, null, null).show();
                break;
            case R.id.iv_back:
                // Back does not call finish directly; the broadcast reaches this activity's own
                // receiver, which finishes it.
                Intent intents = new Intent();
                intents.setAction("finish");
                this.sendBroadcast(intents);
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int tag) {
        // Tag 0 yields the password-grant form built from the two input fields with whitespace
        // trimmed. Tag 4 yields only wechatId, and any other tag yields an empty map.
        Map<String, String> map = new HashMap<>();
        switch (tag) {
            case 0:
                map.put("username", vu.etName.getText().toString().trim());  // 帐号
                map.put("password", vu.etPass.getText().toString().trim());  // 密码
                map.put("client_id", "client_id");   //客户端ID
                map.put("client_secret", "client_secret");
                map.put("scope", "all");
                map.put("grant_type", "password");
                break;
            case 4:
                map.put("wechatId", wechatId);
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int tag) {
        return null;
    }

    @Subscribe
    public void onEventMainThread(WeiXin event) {
        Log.e("liub", "收到eventbus请求 type:" + event.getType());
        // Type 1 carries the authorization code, which is exchanged for a token; any other type
        // closes the screen.
        if (event.getType() == 1) {
            loginPresenter.getWeChatAccessToken(event.getCode());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onBindVu; the bus is released separately in onDestroyVu.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("liub", "MyBroadcastReceiver");
            LoginActivity.this.finish();
        }
    }

    /**
     * 微信登陆
     */
    public void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; state carries the current time in milliseconds as a
        // string.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        wxAPI.sendReq(req);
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
    public void showData(int tag, Object obj) {

        //判断是否为空
        if (vu == null) {
            return;
        }
        switch (tag) {
            case 0://密码登陆
                loginPresenter.GetUserInfo(1);
                break;
            case 1:
                bus.post(EventMessage.getMessage(10006));
                finish();
                break;
            case 4://获取微信token
                // Parses the token response and stores access_token and refresh_token, then
                // fetches user info, which ends in tag 1.
                JSONObject json = JsonUtils.getJson(obj.toString());
                sp.saveValue("access_token", JsonUtils.getJsonString(json, "access_token"));
                sp.saveValue("refresh_token", JsonUtils.getJsonString(json, "refresh_token"));
                loginPresenter.GetUserInfo(1);
                break;
            case 5:
                // Opens registration carrying the WeChat unionid under the key "wechatId".
                Bundle bundle = new Bundle();
                bundle.putString("wechatId", wechatId);
                startActivity(this, RegisterActivity2.class, bundle);
                break;
            case 6://微信登陆
                LogUtil.e("cl", "token======>" + sp.getValue("access_token"));
                // An empty or null unionid stops the flow here with no message to the user.
                // Otherwise it is saved under SharedPreferencesUtil.union_id and the WeChat login
                // request is sent.
                wechatId = ((WeiXinToken) obj).getUnionid();
                if (!StringUtils.isEmpty(wechatId)) {
                    sp.saveValue(SharedPreferencesUtil.union_id, wechatId);
                    loginPresenter.WechatLogin();
                }
                break;
        }
    }

    /**
     * 销毁VU
     */
    @Override
    public void onDestroyVu() {
        // 解除注册
        bus.unregister(this);
        super.onDestroyVu();
    }
}
