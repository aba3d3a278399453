package com.bramerix.tradingplatform.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of a screen's layout: inflates it, finds its views and fills them.
 */
public interface ViewUI {

    void initView(LayoutInflater inflater, ViewGroup container);

    View getView();

    void initData();

    void initListener();
}
