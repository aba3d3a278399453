package com.bramerix.tradingplatform.interfaces;

/**
 * A dialog's, adapter's or view's answer to the screen that opened it.
 */
public interface FromCallBack<T> {

    void fromExecute(int from, int type, T data);
}
