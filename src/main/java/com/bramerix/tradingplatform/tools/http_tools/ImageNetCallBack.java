package com.bramerix.tradingplatform.tools.http_tools;

/**
 * Answer of an upload (the stored file as an ImagesModel) or a download (the saved File), on the
 * main thread, with its progress on the way.
 */
public interface ImageNetCallBack {

    void onResponse(int tag, Object data);

    void onError(int tag, String msg);

    void onUploadProcess(long current, long total, boolean done, int tag);
}
