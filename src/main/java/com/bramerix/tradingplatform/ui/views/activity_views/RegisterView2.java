/*
 * Builds the user registration form. initView binds the phone, code and password fields, the code
 * button, the confirm button, two auth links, the service agreement row, its check image and the
 * password visibility toggle. initData loads the back icon from preferences, sets the title and
 * hides the more icon. Every interactive widget is public and initListener registers nothing, so
 * input reading and click handling live outside this class.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

public class RegisterView2 implements ViewUI {

    View view;
    public ImageView ivBack;
    public ImageView ivMore;
    public TextView tvTitle;
    public EditText etPhone,etCode,etPass;
    public TextView btnCode,btnLogin,btnAuth1,btnAuth2;
    public LinearLayout linearService;
    public ImageView ivCheck,btnPassLook;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_register_2, container, false);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etPass = (EditText) view.findViewById(R.id.et_pass);
        // The field names differ from their layout ids: btnCode is bound to tv_code and btnLogin
        // to btn_confirm.
        btnCode = (TextView) view.findViewById(R.id.tv_code);
        btnLogin = (TextView) view.findViewById(R.id.btn_confirm);
        linearService = (LinearLayout) view.findViewById(R.id.linear_service);
        btnAuth1 = (TextView) view.findViewById(R.id.tv_auth1);
        btnAuth2 = (TextView) view.findViewById(R.id.tv_auth2);
        ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        btnPassLook = (ImageView) view.findViewById(R.id.btn_pass_look);

    }
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("用户注册");
        // INVISIBLE rather than GONE keeps the title bar's layout balanced while hiding the icon.
        ivMore.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {

    }
}
