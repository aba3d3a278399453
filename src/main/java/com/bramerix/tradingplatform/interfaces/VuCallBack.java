package com.bramerix.tradingplatform.interfaces;

/**
 * A one-value answer, such as a permission granted or a choice made.
 */
public interface VuCallBack<T> {

    void execute(int type, T data);
}
