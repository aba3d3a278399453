/*
 * Holds the dialog for changing the phone number. initView inflates the layout and binds the
 * old-number, new-number and code fields, the code button and the confirm button. initData loads
 * the back icon from a URL kept in shared preferences, hides the more icon and sets the title.
 * initListener adds nothing, so the fields and buttons are public: the caller attaches its own
 * listeners and reads the text.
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

public class LoginSmsDv implements ViewUI {
    View view;
    public ImageView btnBack;
    public TextView tvTitle;
    private ImageView btnMore;
    public EditText etOld;
    public EditText etNew;
    public EditText etCode;
    public TextView tvCode;
    public TextView btnConfirm;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_login_sms, container, false);
        btnBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnMore = (ImageView) view.findViewById(R.id.iv_more);
        etOld = (EditText) view.findViewById(R.id.et_old_phone);
        etNew = (EditText) view.findViewById(R.id.et_new_phone);
        etCode = (EditText) view.findViewById(R.id.et_code);
        tvCode = (TextView) view.findViewById(R.id.tv_code);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
                view.getContext());
        ImageNetUtil.setImage(view.getContext(), btnBack,
                sharedPreferencesUtil
                        .getValue(SharedPreferencesUtil.Icon_BackBlack));
        // INVISIBLE rather than GONE keeps the icon's space, so the title bar keeps its layout.
        btnMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("修改手机号");
    }

    @Override
    public View getView() {
        return view;
    }
}
