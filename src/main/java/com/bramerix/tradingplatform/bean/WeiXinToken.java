/*
 * Carries the fields of a WeChat OAuth token answer as plain strings, filled through setters; the
 * union id is the one value that can also be read back here.
 */
package com.bramerix.tradingplatform.bean;

/**
 * WeChat OAuth access token answer.
 */
public class WeiXinToken {
    private String access_token;
    /**
     * A string, so any use of the lifetime as a number needs a parse first.
     */
    private String expires_in;
    private String refresh_token;
    private String openid;
    private String unionid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
