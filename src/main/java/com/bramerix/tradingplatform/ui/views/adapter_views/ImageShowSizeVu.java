/*
 * Shows one image cell. initView inflates the layout and caches the rounded image view, and
 * setDate passes the given URL through ImageNetUtil.getUPL before loading it into that view.
 * getView returns the one inflated view for every position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

/**
 * 图片
 */
public class ImageShowSizeVu implements AdapterViewUI {
    View view;
    public RoundImageView ivItem;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_image_show_size, parent, false);
        ivItem = (RoundImageView) view.findViewById(R.id.iv_item);
    }

    @Override
    public void initData() {
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(String url) {
        ImageNetUtil.setImage(view.getContext(), ivItem, ImageNetUtil.getUPL(url));
    }
}
