/*
 * Wraps a screen whose top bar title text is chosen by a numeric id. initView binds the widgets.
 * initData hides the more button, colors the title green and loads the back icon from a stored
 * preference. setViewShow then sets the title and, for some ids, removes the bar. Every field is
 * null until initView runs, so it must be called before the others.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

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

public class HouseBaseView implements ViewUI {
    View view;
    public ImageView ivBack;
    private TextView tvTitle;
    public ImageView ivMore;
    private LinearLayout linearTopBar;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_house_base, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore = view.findViewById(R.id.iv_more);
        linearTopBar = view.findViewById(R.id.linear_top_bar);
    }

    @Override
    public void initData() {
        // INVISIBLE keeps the more button's space in the bar instead of collapsing it.
        ivMore.setVisibility(View.INVISIBLE);
        tvTitle.setTextColor(view.getContext().getResources().getColor(R.color.green));
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }


    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 设置View的显示
     */
    public void setViewShow(int showId) {
        // Ids outside 1006 to 1012 set no title text and leave the bar as it is.
        switch (showId) {
            case 1006:
                tvTitle.setText("装修信息导览");
                break;
            case 1007:
                tvTitle.setText("评论");
                break;
            case 1008:
                tvTitle.setText("跟进信息");
                break;
            case 1009:
                tvTitle.setText("消息");
                break;
            case 1010:
                tvTitle.setText("报备信息");
                // For 1010 and 1011 the whole top bar is set to GONE, so the title set just above
                // is not shown.
                linearTopBar.setVisibility(View.GONE);
                break;
            case 1011:
                tvTitle.setText("在线留言");
                linearTopBar.setVisibility(View.GONE);
                break;
            case 1012:
                tvTitle.setText("通话记录");
                break;
        }
    }
}
