/*
 * Holds a screen's top bar, divider line and more button, and adjusts them by a numeric id.
 * initView inflates and binds the widgets. initData hides the more button and loads the back icon
 * from a stored preference. showView then either removes the bar and line or shows the more
 * button. showView must run after initData, because initData sets the more button INVISIBLE and
 * would undo the 2401 case.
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

public class FocusHomeView implements ViewUI {
    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    public ImageView ivMore;
    private View vLine;
    private LinearLayout linearTopBar;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_focus_home, container, false);
        linearTopBar = view.findViewById(R.id.linear_top_bar);
        vLine = view.findViewById(R.id.v_line);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore = view.findViewById(R.id.iv_more);
    }

    @Override
    public void initData() {
        ivMore.setVisibility(View.INVISIBLE);
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));

    }

    /**
     * 根据传值设置View
     */
    public void showView(int showId) {
        // The first group of ids falls through to one branch that sets both the top bar and the
        // divider to GONE, so they take no space. Ids not listed leave the views unchanged.
        switch (showId) {
            case 2102:
            case 2103:
            case 2104:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 502:
            case 1008:
            case 2201:
            case 2202:
            case 2203:
            case 2204:
                linearTopBar.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                break;
            // Only 2401 swaps in the green add icon and makes the more button visible.
            case 2401:
                ivMore.setImageResource(R.drawable.icon_add_green);
                ivMore.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
