/*
 * Turns WeChat SDK callbacks into app events. onCreate builds the API client with the app id and
 * passes it the launching intent, and onNewIntent passes later intents the same way. Each callback
 * ends the activity: a request finishes it at once, and a response first becomes a WeiXin object
 * posted on the default EventBus. Screens that subscribe to the bus get the result without holding
 * this activity.
 */
package com.bramerix.tradingplatform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramerix.tradingplatform.bean.WeiXin;
import com.bramerix.tradingplatform.values.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat answers the app: a granted login hands its code on as a WeiXin event of type 1,
 * any other answer (a share, a refusal) as type 2.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID, false);
        // handleIntent returns false when the intent holds nothing the SDK can handle; the
        // activity then finishes rather than staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXin weiXin = new WeiXin();
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            weiXin.setType(1);
            weiXin.setCode(((SendAuth.Resp) resp).code);
        } else {
            weiXin.setType(2);
        }
        EventBus.getDefault().post(weiXin);
        finish();
    }
}
