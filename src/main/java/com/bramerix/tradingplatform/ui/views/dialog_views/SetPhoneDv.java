/*
 * Inflates a phone-number change dialog with old and new number inputs, a code input, a code text
 * view and a confirm button, all public for callers to read and wire. initView binds them along
 * with the header widgets. initData, which needs the inflated view's context, then loads the back
 * icon, hides the more icon and sets the title. No listeners are attached here.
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

public class SetPhoneDv implements ViewUI {
    View view;
    public ImageView btnBack;
    public TextView tvTitle;
    private ImageView btnMore;
    public EditText etOld;
    public EditText etNew;
    public EditText etCode;
    public TextView btnConfirm;
    public TextView tvCode;

    public void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_set_phone,container,false);
        btnBack=view.findViewById(R.id.iv_back);
        tvTitle=view.findViewById(R.id.tv_title);
        btnMore=view.findViewById(R.id.iv_more);
        etOld=view.findViewById(R.id.et_old_phone);
        etNew=view.findViewById(R.id.et_new_phone);
        etCode=view.findViewById(R.id.et_code);
        tvCode= view.findViewById(R.id.tv_code);
        btnConfirm=view.findViewById(R.id.btn_confirm);
    }


    public void initData(){
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),btnBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // INVISIBLE keeps the more icon's space, so the header layout does not shift.
        btnMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("修改手机号");

    }


    public View getView(){
        return  view;
    }

    public void initListener(){

    }
}
