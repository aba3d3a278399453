/*
 * Inflates the welcome screen layout and exposes its reset button to outside code. initData and
 * initListener do nothing, so the button's behaviour is set entirely outside this class.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class WelcomeView implements ViewUI {

    public TextView btnReset;
    View view;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activty_welcome, container, false);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

}
