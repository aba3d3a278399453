/*
 * Works like the list-based complex selection dialog, but lays the choices out in a GridView held
 * in lvDate. initView binds the title, the grid and both buttons, and initData must follow it.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class SelectGrideDv implements ViewUI {

    View view;
    public TextView tvTitle;
    public TextView btnCancel;
    public TextView btnConfirm;
    public GridView lvDate;

    public  void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_select_complex_gride,container,false);
        tvTitle=view.findViewById(R.id.tv_title);
        btnCancel=view.findViewById(R.id.btn_cancel);
        btnConfirm=view.findViewById(R.id.btn_confirm);
        lvDate=view.findViewById(R.id.lv_date);
    }

    public void initData(){
        // Hides cancel with GONE so its space collapses, leaving confirm as the only visible
        // action button.
        btnCancel.setVisibility(View.GONE);
    }

    public  void initListener(){

    }

    public View getView(){
        return  view;
    }
}
