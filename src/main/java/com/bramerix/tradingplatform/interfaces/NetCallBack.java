package com.bramerix.tradingplatform.interfaces;

import org.json.JSONObject;

import java.util.Map;

/**
 * What a presenter asks of its screen: the request's parameters, and where to show the answer.
 */
public interface NetCallBack {

    JSONObject getJson(int type);

    Map<String, String> getMap(int type);

    void showLoading();

    void dismissLoading();

    void showData(int type, Object data);
}
