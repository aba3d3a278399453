/*
 * Plain text label row. initView inflates it and caches its one text view, setDate writes the
 * model's value through showText, and getView returns that same view for every position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.StringUtils;

public class LableVu implements AdapterViewUI {
    View view;
    private TextView item;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_lable, parent, false);
        item=view.findViewById(R.id.tv_item);

    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(KVModel model,int boolen){
        // Only the model's value is shown.
        item.setText(StringUtils.showText(model.getValue()));

    }

}
