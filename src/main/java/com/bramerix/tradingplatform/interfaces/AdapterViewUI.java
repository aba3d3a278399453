package com.bramerix.tradingplatform.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one list row's layout, made once per row view and reused while it scrolls.
 */
public interface AdapterViewUI {

    void initView(LayoutInflater inflater, ViewGroup parent);

    View getView(int position);

    void initData();
}
