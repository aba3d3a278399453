package com.bramerix.tradingplatform.values;

/**
 * WeChat Open Platform credentials (placeholders: put the real app id and secret here).
 */
public class Constant {
    public static final String WECHAT_APPID = "wx_appid_placeholder";
    public static final String WECHAT_SECRET = "wx_secret_placeholder";
}
