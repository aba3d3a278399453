/*
 * Inflates a list selection dialog whose confirm button is private and hidden. Callers work only
 * with the title, the list and the cancel button exposed as public fields. initView must run
 * before initData.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class SelectMoreDv implements ViewUI {

    View view;
    public TextView tvTitle;
    public TextView btnCancel;
    private TextView btnConfirm;
    public ListView lvDate;

    public  void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_select_more,container,false);
        tvTitle=view.findViewById(R.id.tv_title);
        btnCancel=view.findViewById(R.id.btn_cancel);
        btnConfirm=view.findViewById(R.id.btn_confirm);
        lvDate=view.findViewById(R.id.lv_date);
    }

    public void initData(){
        // GONE removes the confirm button and its space, so cancel is the only one of the two
        // buttons left on screen.
        btnConfirm.setVisibility(View.GONE);
    }

    public  void initListener(){

    }

    public View getView(){
        return  view;
    }
}
