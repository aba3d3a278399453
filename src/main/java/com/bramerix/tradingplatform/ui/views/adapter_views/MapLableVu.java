/*
 * A label chip with an icon. setDate loads the icon using the model's key as the image source and
 * shows the model's value as text. It sets padding from dp values and text size in sp, and picks
 * colour and background resource ids by the checked flag. initData does nothing, so only initView
 * must come before setDate.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

/**
 * 带图标的标签
 */
public class MapLableVu implements AdapterViewUI {
    View view;
    public TextView item;
    public ImageView ivItem;
    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_map_lable, parent, false);
        ivItem = (ImageView) view.findViewById(R.id.iv_item);
        item=view.findViewById(R.id.tv_item);
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(KVModel model, int tvColorChecked, int tvColorUnchecked, int backgroundChecked, int backgroundUnchecked, int size,int height,int padding) {
        item.setText(StringUtils.showText(model.getValue()));
        // The KVModel key is passed straight to the image loader as its source.
        ImageNetUtil.setImage(view.getContext(), ivItem, model.getKey());
        // Horizontal padding is padding dp and vertical padding is height dp, each converted to
        // pixels.
        item.setPadding(ScreenUtil.dp2px(padding,view.getContext()),ScreenUtil.dp2px(height,view.getContext()),ScreenUtil.dp2px(padding,view.getContext()),ScreenUtil.dp2px(height,view.getContext()));
        item.setTextSize(size);
        if (model.isCheck()) {
            // tvColorChecked and tvColorUnchecked are colour resource ids resolved through
            // getResources, not colour values.
            item.setTextColor(view.getContext().getResources().getColor(tvColorChecked));
            item.setBackgroundResource(backgroundChecked);
        } else {
            item.setTextColor(view.getContext().getResources().getColor(tvColorUnchecked));
            item.setBackgroundResource(backgroundUnchecked);
        }
    }

    @Override
    public void initData() {

    }
}
