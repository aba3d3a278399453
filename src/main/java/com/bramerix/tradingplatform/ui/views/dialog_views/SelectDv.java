/*
 * Inflates the simplest selection dialog, holding only a title and a list, and hands both to
 * callers through public fields. initData and initListener do nothing, so callers supply the items
 * and handlers after initView has run.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class SelectDv implements ViewUI {

    View view;
    public TextView tvTitle;
    public ListView lvDate;

    public  void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_select,container,false);
        tvTitle=view.findViewById(R.id.tv_title);
        lvDate=view.findViewById(R.id.lv_date);
    }

    public void initData(){

    }

    public  void initListener(){

    }

    public View getView(){
        return  view;
    }
}
