/*
 * Holds the dialog for adding a report entry. initView binds the widgets. initData loads the back
 * icon from a URL kept in shared preferences, sets the title, hides the more icon and hides the
 * linearBiud row. The text views, rows and confirm button are public so the caller can fill in the
 * chosen values and handle taps.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

public class NewReportDv implements ViewUI {
    View view;
    public ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;
    public LinearLayout linearReport;
    public TextView tvReport;
    public LinearLayout linearBiud;
    public TextView tvBiud;
    public TextView tvDays;
    public TextView btnConfirm;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_new_report, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        linearReport = (LinearLayout) view.findViewById(R.id.linear_report);
        tvReport = (TextView) view.findViewById(R.id.tv_report);
        linearBiud = (LinearLayout) view.findViewById(R.id.linear_biud);
        tvBiud = (TextView) view.findViewById(R.id.tv_biud);
        tvDays = (TextView) view.findViewById(R.id.tv_days);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // A new SharedPreferencesUtil is made on each call; here it only reads the stored
        // back-icon URL.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("新增报备信息");
        ivMore.setVisibility(View.INVISIBLE);
        // The linearBiud row starts hidden. Because it is public, the caller can show it once
        // tvBiud has a value.
        linearBiud.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }
}
