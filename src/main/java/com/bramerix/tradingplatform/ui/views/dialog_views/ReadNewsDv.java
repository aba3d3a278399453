/*
 * Implements ViewUI for a message reader by inflating dialog_read_news and exposing its back icon,
 * title, the name, type, time and content texts, previous and next controls and page label as
 * public fields for the owner to fill and wire. initView must run before initData and getView,
 * because both read view. initData sets the back icon from the value saved under Icon_BackBlack.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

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
 * Message reader body: title bar, one message's fields, and previous/next buttons with a page label.
 */
public class ReadNewsDv implements ViewUI {

    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvName;
    public TextView tvType;
    public TextView tvTime;
    public TextView tvContent;
    public TextView btnUp;
    public TextView tvPage;
    public TextView btnNext;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container; the owner adds the view returned by getView.
        view = inflater.inflate(R.layout.dialog_read_news, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvName = view.findViewById(R.id.tv_name);
        tvType = view.findViewById(R.id.tv_type);
        tvTime = view.findViewById(R.id.tv_time);
        tvContent = view.findViewById(R.id.tv_content);
        // The previous and next controls are TextViews, so the owner attaches click listeners to
        // them; they stay inert until it does.
        btnUp = view.findViewById(R.id.btn_up);
        tvPage = view.findViewById(R.id.tv_page);
        btnNext = view.findViewById(R.id.btn_next);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        // The icon source comes from a new SharedPreferencesUtil built on the view's context and
        // is handed to ImageNetUtil for this ImageView.
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
