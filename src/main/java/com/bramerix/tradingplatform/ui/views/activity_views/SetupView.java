/*
 * Shows the personal information settings list. initView binds the title bar and a ListView.
 * initData styles the title bar and attaches an empty SetupAdapter. setLvDate then pushes a
 * MenuModel list into that adapter, so it must be called only after initData has created it.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.SetupAdapter;

import java.util.List;

public class SetupView implements ViewUI{

    private TextView tvTitle;
    public ImageView btnBack;
    private SetupAdapter setupAdapter;
    public ListView lvDate;
    View view;
    public ImageView ivMore;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.activity_setup, container, false);

        // The back button field is named btnBack here but is bound to the same iv_back id as the
        // other screens.
        btnBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        lvDate = (ListView) view.findViewById(R.id.lv_date);

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), btnBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ivMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("个人信息");
        setupAdapter = new SetupAdapter();
        lvDate.setAdapter(setupAdapter);
    }

    @Override
    public void initListener() {

    }

    public void setLvDate (List<MenuModel> list){
        // Replaces the adapter's rows with the given list.
        setupAdapter.setList(list);
    }

}
