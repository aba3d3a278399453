/*
 * Inflates a selection dialog with a title, a list, and cancel and confirm buttons, all public
 * fields for the caller to fill and wire. initView must come before initData and getView.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class SelectComplexDv implements ViewUI {

    View view;
    public TextView tvTitle;
    public TextView btnCancel;
    public TextView btnConfirm;
    public ListView lvDate;

    public  void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_select_complex,container,false);
        tvTitle=view.findViewById(R.id.tv_title);
        btnCancel=view.findViewById(R.id.btn_cancel);
        btnConfirm=view.findViewById(R.id.btn_confirm);
        lvDate=view.findViewById(R.id.lv_date);
    }

    public void initData(){
        // Only the confirm button stays visible, and GONE also removes the cancel button's space
        // from the layout.
        btnCancel.setVisibility(View.GONE);
    }

    public  void initListener(){

    }

    public View getView(){
        return  view;
    }
}
