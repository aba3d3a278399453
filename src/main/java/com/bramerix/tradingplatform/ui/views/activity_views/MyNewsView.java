/*
 * Header of the message list screen. initView binds the back icon, title and more icon. initData
 * then loads the back icon from the stored Icon_BackBlack value, sets the title text and swaps the
 * more icon for the all-read drawable.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

/**
 * 消息列表
 */

public class MyNewsView implements ViewUI {
    View view;
    /**
     * These are public, and initListener registers nothing, so any click handling on the back and
     * more icons is left to code outside this class.
     */
    public ImageView btnBack,btnMore;
    public TextView tvTitle;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_my_news,viewGroup,false);

        btnBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnMore = (ImageView) view.findViewById(R.id.iv_more);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), btnBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("我的消息");
        // This icon is set from a local drawable resource instead of through ImageNetUtil, so it
        // does not depend on stored preferences.
        btnMore.setImageResource(R.drawable.icon_all_read);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
