/*
 * Builds the password-change dialog content: initView inflates the layout and binds the back
 * button, title, more icon, divider, three password fields and the confirm button, and initData
 * then loads the back icon, hides the more icon and sets the title. initView must run first,
 * because initData and getView use the inflated view and its bound widgets. Callers attach
 * listeners through the public fields.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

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

public class RetrievePassDv implements ViewUI {
    View view;
    public ImageView btnBack;
    public TextView tvTitle;
    private ImageView btnMore;
    public View vLine;

    public EditText etOldPass;//原密码

    public EditText etNewPass;//新密码

    public EditText etAgainPass;//再次确定密码

    public TextView btnConfirm;//确定


    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_retrieve_pass, container, false);
        btnBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        btnMore = view.findViewById(R.id.iv_more);
        vLine = view.findViewById(R.id.v_line);

        etOldPass = view.findViewById(R.id.et_old_pass);//原密码

        etNewPass = view.findViewById(R.id.et_new_pass);//新密码

        etAgainPass = view.findViewById(R.id.et_again);//再次确定密码

        btnConfirm = view.findViewById(R.id.btn_confirm);//确定
    }

    public void initListener() {
    }


    public void initData() {

        // The back icon is whatever the preference stored under Icon_BackBlack holds, loaded into
        // the back button through ImageNetUtil with the inflated view's context.
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),btnBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        btnMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("修改密码");



    }

    public View getView() {
        return view;
    }
}
