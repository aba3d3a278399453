/*
 * Login screen view. initView inflates the login layout and binds the name and password fields,
 * the back icon, and the login, SMS, register, WeChat and password retrieval buttons. All of these
 * are public so the owning screen can read input and attach handlers. initData only loads the back
 * icon, and initListener registers nothing.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

/**
 * 登录页面
 */

public class LoginView implements ViewUI {
    View view;
    public ImageView ivBack;
    /**
     * These fields are null until initView has run, so read them only after that call.
     */
    public EditText etName, etPass;
    public TextView btnLogin, btnSms, btnRegister, btnWechat, btnRetrievePass;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_login,viewGroup,false);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etName = (EditText) view.findViewById(R.id.et_name);
        etPass = (EditText) view.findViewById(R.id.et_pass);
        btnLogin = (TextView) view.findViewById(R.id.btn_login);
        btnWechat = (TextView) view.findViewById(R.id.btn_wechat);
        btnRegister = (TextView) view.findViewById(R.id.btn_register);
        btnSms = (TextView) view.findViewById(R.id.btn_sms);
        btnRetrievePass = (TextView) view.findViewById(R.id.btn_retrieve_pass);
    }

    @Override
    public void initData() {

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());

        // The image reference is the value stored under Icon_BackBlack, so changing that stored
        // value changes the icon without touching this layout.
        ImageNetUtil.setImage(
                view.getContext(),
                ivBack,
                sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack)
        );

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

}
