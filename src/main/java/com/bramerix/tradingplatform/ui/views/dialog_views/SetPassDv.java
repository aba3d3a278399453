/*
 * Inflates a password-change dialog with old, new and repeated password inputs and a confirm
 * button, exposed as public fields. The title and more icon are private and are set only by
 * initData. initView must come first, because initData reads the context from the inflated view
 * and uses the bound header widgets. Callers handle comparing or submitting the passwords.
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

public class SetPassDv implements ViewUI {
    View view;
    public ImageView btnBack;
    private TextView tvTitle;
    private ImageView btnMore;
    public EditText etOldPass;

    public EditText etNewPass;

    public EditText etAgainPass;
    public TextView btnConfirm;


    public void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_set_pass,container,false);
        btnBack=view.findViewById(R.id.iv_back);
        tvTitle=view.findViewById(R.id.tv_title);
        btnMore=view.findViewById(R.id.iv_more);
        etOldPass=view.findViewById(R.id.et_old_pass);
        etNewPass=view.findViewById(R.id.et_new_pass);
         etAgainPass=view.findViewById(R.id.et_again);
        btnConfirm=view.findViewById(R.id.btn_confirm);
    }


    public void initData(){
        // The back icon is loaded through ImageNetUtil from whatever the preference under
        // Icon_BackBlack holds.
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),btnBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        btnMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("修改密码");


    }


    public View getView(){
        return  view;
    }

    public void initListener(){

    }
}
