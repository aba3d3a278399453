/*
 * Inflates the manager layout and returns it through getView. It binds no widgets, and initData
 * and initListener are empty. showView switches on a numeric data type against a fixed set of
 * codes.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class ManagerView implements ViewUI {
    View view;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        // view stays null until this runs, so getView returns null if it is called before
        // initView.
        view= inflater.inflate(R.layout.activity_manager,viewGroup,false);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void showView(int dataType){
        switch (dataType){
            case 402:
            case 502:
            case 1008:
            case 2102:
            case 2103:
            case 404:
            case 405:
            case 406:
            case 407:
                break;

            default:
                break;
        }
    }
}
