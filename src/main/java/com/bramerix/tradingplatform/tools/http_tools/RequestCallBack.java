package com.bramerix.tradingplatform.tools.http_tools;

import okhttp3.Request;

/**
 * Answer of an HttpManagers request, on the main thread: the body of a 2xx response, or a message
 * the user can read.
 */
public interface RequestCallBack {

    void onError(Request request, Exception e, String error);

    void onResponse(int method, Object json);
}
