/*
 * Drives the login and account screens. Each public method takes request parameters from the
 * NetCallBack view for a numeric request code, shows a loading indicator, and sends a GET or POST
 * through the shared HttpManagers instance to the trading server. Replies come back to one of two
 * places: this class's own onResponse and onError, which switch on the echoed code, or an
 * anonymous RequestCallBack created per method. Either way the JSON is parsed, any tokens or user
 * info go into SharedPreferencesUtil, a result reaches showData under a request code, and loading
 * is dismissed. The WeChat token exchange instead uses OkHttp3Util directly and hops back to the
 * main thread before reporting.
 */
package com.bramerix.tradingplatform.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramerix.tradingplatform.bean.WeiXinToken;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.OkHttp3Util;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.ToastUtils;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.tools.http_tools.RequestCallBack;
import com.bramerix.tradingplatform.values.Constant;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own RequestCallBack for login (0), register (1), WeChat login (4) and WeChat phone
 * validation (11); every other request supplies its own callback object.
 */
public class LoginPresenter implements RequestCallBack {
    /**
     * Used both to obtain the HttpManagers singleton and to show toasts on failure.
     */
    private Context context;
    /**
     * Two-way link to the view: getMap and getJson supply the request body for a code, while
     * showLoading, dismissLoading and showData receive progress and results.
     */
    private NetCallBack netCallBack;
    /**
     * Holds the saved access and refresh tokens and the cached user info; created once in the
     * constructor from the same context.
     */
    private SharedPreferencesUtil shared;

    public LoginPresenter(Context context, NetCallBack netCallBack) {
        this.context = context;
        this.shared = new SharedPreferencesUtil(context);
        this.netCallBack = netCallBack;
    }

    // 注册
    public void register() {

        netCallBack.showLoading();
        // The map for code 1 is the registration form; the same code comes back in onResponse,
        // where case 1 saves the returned tokens.
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(1);
        netCallBack.showLoading();
        // Clears isAccessToken on the shared HttpManagers instance before posting; because the
        // field lives on the singleton, the value stays in place for later requests from any
        // caller until something sets it again.
        HttpManagers.getInstance(context).isAccessToken = false;
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/system/broker/register",
                parms, this, 1);
    }

    //登陆
    public void LoginInfo() {
        // Code 0 ties this token request to case 0 of onResponse, which stores access_token and
        // refresh_token before passing the raw reply on.
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(0);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/oauth/token",
                parms, this, 0);
    }

    //修改密码
    public void ChangePassword(final int type) {
        // The caller's type selects both the parameter map and the code under which the server's
        // msg text is reported back.
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/system/broker/changePassword",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                netCallBack.showData(requset, JsonUtils.getJsonString(jsonObject, "msg"));
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //获取用户信息
    public void GetUserInfo(final int type) {
        netCallBack.showLoading();
        // showData is called only after the parsed UserModel has been written to shared
        // preferences, so a screen reacting to it can already read the cached profile.
        HttpManagers.getInstance(context).doGet("http://www.trading-host.example:9090/system/broker/getBrokerInfo", new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                // Only the brokerInfo object of the reply is parsed; the rest of the payload is
                // dropped.
                UserModel model = AnalysisUtils.GetUserInfoAnalysis(JsonUtils.getJson(jsonObject, "brokerInfo"));
                shared.saveUserInfo(model);
                netCallBack.showData(requset, model);
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //验证码获取
    public void SendSms(final int type) {
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        // Sent with isAccessToken cleared, as register and codeLogin also do.
        HttpManagers.getInstance(context).isAccessToken = false;
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/smsCode/sendSms",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                // The reply body is never read: any response that reaches onResponse is reported
                // with a fixed success text.
                netCallBack.showData(requset, "验证码发送成功");
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //微信登陆
    public void WechatLogin() {
        // Code 4 routes the reply to case 4 of onResponse, which splits it into code 4 (status
        // "0", whole JSON) or code 5 (the server msg).
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(4);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/login/wechat/wechatLogin",
                parms, this, 4);
    }

    //微信登录验证手机号码
    public void WechatValidatePhoneNumber() {
        // Code 11 routes to case 11 of onResponse: status "2" reports msg under 11, while any
        // other status saves the tokens and reports isRegister under code 1.
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(11);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/login/wechat/validatePhoneNumber",
                parms, this, 11);
    }

    //验证码登录
    public void codeLogin(final int type) {
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).isAccessToken = false;
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/login/wechat/codeLogin",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                // Stores the tokens the same way case 0 of onResponse does, but through its own
                // callback so the caller chooses the request code.
                shared.saveValue("access_token", JsonUtils.getJsonString(jsonObject, "access_token"));
                shared.saveValue("refresh_token", JsonUtils.getJsonString(jsonObject, "refresh_token"));
                netCallBack.showData(requset, object);
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //验证验证码
    public void validateCode(final int type) {
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/smsCode/validateCode",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                netCallBack.showData(requset, JsonUtils.getJsonString(jsonObject, "msg"));
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //重置密码
    public void restPassword(final int type) {
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/system/broker/restPassword",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                netCallBack.showData(requset, JsonUtils.getJsonString(jsonObject, "msg"));
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //获取城市下公司部门
    public void getCompanyTree(final int type) {
        // cityId is read from the caller's map for this code and appended to the URL as a query
        // parameter, so this GET carries no body.
        String url = UrlUtil.addParameter("http://www.trading-host.example:9090/system/common/getCompanyTree", "cityId", (String) netCallBack.getMap(type).get("cityId"));
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                // The reply is turned into a three-level KVModel tree by getCompanyTreeAnalysis
                // before it reaches the view.
                KVModel model = getCompanyTreeAnalysis(jsonObject);
                netCallBack.showData(requset, model);
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //认证
    public void brokerAuthBroker(final int type) {
        // This request takes a JSONObject body from getJson rather than a form map, using the
        // JSONObject overload of postAsyn.
        JSONObject jsonObject = (JSONObject) netCallBack.getJson(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/system/broker/authBroker",
                jsonObject, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                netCallBack.showData(requset, JsonUtils.getJsonString(jsonObject, "msg"));
                netCallBack.dismissLoading();
            }
        }, type);
    }

    //绑定微信
    public void bindWeChat(final int type) {
        Map<String, String> parms = (Map<String, String>) netCallBack.getMap(type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn("http://www.trading-host.example:9090/system/broker/bindWeChat",
                parms, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String msg) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, msg);
            }

            @Override
            public void onResponse(int requset, Object object) {
                JSONObject jsonObject = JsonUtils.getJson(object.toString());
                netCallBack.showData(requset, JsonUtils.getJsonString(jsonObject, "msg"));
                netCallBack.dismissLoading();
            }
        }, type);
    }

    // 获取微信access_token
    public void getWeChatAccessToken(final String code) {
        // The code from the WeChat sign-in is concatenated into the query as is. Unlike the other
        // methods, this one calls no showLoading, yet its failure paths still go through onError,
        // which calls dismissLoading.
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WECHAT_APPID
                + "&secret=" + Constant.WECHAT_SECRET + "&code=" + code + "&grant_type=authorization_code";
        // Each branch posts its work to a Handler on the main looper, so view and toast calls
        // happen on the UI thread rather than on the thread running the OkHttp callback.
        OkHttp3Util.doGet(url, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // onError here resolves to LoginPresenter's own onError, since Callback declares
                // no such method; it dismisses loading and shows the fixed connection-failure
                // text.
                new Handler(Looper.getMainLooper()).post(() -> onError(call.request(), e, "服务器连接失败,请重试"));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read before posting, so the network read stays on the callback's
                    // thread and the Runnable only parses an in-memory string; an OkHttp response
                    // body can be consumed only once.
                    final String json = response.body().string();
                    // 更新ui
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonItem = JsonUtils.getJson(json);
                            WeiXinToken weiXinToken = new WeiXinToken();
                            weiXinToken.setAccess_token(JsonUtils.getJsonString(jsonItem, "access_token"));
                            weiXinToken.setExpires_in(JsonUtils.getJsonString(jsonItem, "expires_in"));
                            weiXinToken.setRefresh_token(JsonUtils.getJsonString(jsonItem, "refresh_token"));
                            weiXinToken.setOpenid(JsonUtils.getJsonString(jsonItem, "openid"));
                            weiXinToken.setUnionid(JsonUtils.getJsonString(jsonItem, "unionid"));
                            // Reported under the fixed code 6; every field, including expires_in,
                            // is kept as a string.
                            netCallBack.showData(6, weiXinToken);
                        }
                    });
                } else {
                    // An unsuccessful response is closed without reading its body, which releases
                    // the connection. The error is then reported with a null exception.
                    response.close();
                    new Handler(Looper.getMainLooper()).post(() -> onError(call.request(), null, "授权失败,请重试"));
                }
            }
        });
    }

    @Override
    public void onError(Request request, Exception e, String msg) {
        netCallBack.dismissLoading();
        ToastUtils.getInstance().showToast(context, msg);
    }

    @Override
    public void onResponse(int requset, Object object) {
        // The body is parsed once up front for every case; a code not matched below only reaches
        // dismissLoading.
        JSONObject jsonObject = JsonUtils.getJson(object.toString());
        switch (requset) {
            case 0:
                // Login here and register in case 1 store the same two tokens and pass the
                // unparsed reply object on.
                shared.saveValue("access_token", JsonUtils.getJsonString(jsonObject, "access_token"));
                shared.saveValue("refresh_token", JsonUtils.getJsonString(jsonObject, "refresh_token"));
                netCallBack.showData(requset, object);
                break;
            case 1:
                shared.saveValue("access_token", JsonUtils.getJsonString(jsonObject, "access_token"));
                shared.saveValue("refresh_token", JsonUtils.getJsonString(jsonObject, "refresh_token"));
                netCallBack.showData(requset, object);
                break;
            case 4:
                // Example: a reply with status "0" reaches the view as code 4 with the whole JSON,
                // while status "1" becomes code 5 carrying only msg.
                if ("0".equals(JsonUtils.getJsonString(jsonObject, "status"))) {
                    netCallBack.showData(4, jsonObject);
                } else {
                    netCallBack.showData(5, JsonUtils.getJsonString(jsonObject, "msg"));
                }
                break;
            case 11:
                // Here status "2" is the case sent back with msg under code 11; any other status
                // is handled as success.
                if ("2".equals(JsonUtils.getJsonString(jsonObject, "status"))) {
                    netCallBack.showData(11, JsonUtils.getJsonString(jsonObject, "msg"));
                } else {
                    shared.saveValue("access_token", JsonUtils.getJsonString(jsonObject, "access_token"));
                    shared.saveValue("refresh_token", JsonUtils.getJsonString(jsonObject, "refresh_token"));
                    // Reported under code 1, the same code register uses, so the view receives the
                    // isRegister string under that code.
                    netCallBack.showData(1, JsonUtils.getJsonString(jsonObject, "isRegister"));
                }
                break;
        }
        // Runs after every case, including codes that have no branch.
        netCallBack.dismissLoading();
    }

    //  公司部门
    private KVModel getCompanyTreeAnalysis(JSONObject json) {
        // Builds a tree exactly three levels deep from result: top organisations, their children
        // and their grandchildren; any deeper children arrays are never read. The returned root
        // has no id or value of its own, only kvList.
        KVModel result = new KVModel();
        JSONArray array = JsonUtils.getJsonArray(json, "result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject oneObject = JsonUtils.getJsonArrayItem(array, i);
            KVModel model = new KVModel();
            model.setId(JsonUtils.getJsonString(oneObject, "id"));
            model.setValue(JsonUtils.getJsonString(oneObject, "organizationName"));

            // Example: result [{id "1", organizationName "A", children [{id "2", organizationName
            // "B", children []}]}] yields a root whose kvList holds A, whose kvList holds B, whose
            // own kvList is empty.
            JSONArray arrayOne = JsonUtils.getJsonArray(oneObject, "children");
            for (int i1 = 0; i1 < arrayOne.length(); i1++) {
                JSONObject oneObject1 = JsonUtils.getJsonArrayItem(arrayOne, i1);
                KVModel model1 = new KVModel();
                model1.setId(JsonUtils.getJsonString(oneObject1, "id"));
                model1.setValue(JsonUtils.getJsonString(oneObject1, "organizationName"));

                JSONArray arrayTwo = JsonUtils.getJsonArray(oneObject1, "children");
                for (int i2 = 0; i2 < arrayTwo.length(); i2++) {
                    JSONObject oneObject2 = JsonUtils.getJsonArrayItem(arrayTwo, i2);
                    KVModel model2 = new KVModel();
                    model2.setId(JsonUtils.getJsonString(oneObject2, "id"));
                    model2.setValue(JsonUtils.getJsonString(oneObject2, "organizationName"));
                    // Children are appended in array order, so each level keeps the server's
                    // ordering.
                    model1.kvList.add(model2);
                }
                model.kvList.add(model1);
            }
            result.kvList.add(model);
        }
        return result;
    }

}
