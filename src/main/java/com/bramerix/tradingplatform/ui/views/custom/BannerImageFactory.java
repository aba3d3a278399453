/*
 * Bridges the carousel's image-loading hook to ImageNetUtil, so each carousel slot's ImageView is
 * filled from its URL using that view's own context.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.widget.ImageView;

import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.CarouselImageFactory;

/**
 * 首页banner图display
 */
public class BannerImageFactory implements CarouselImageFactory {

    @Override
    public void onLoadFactory(String url, ImageView iv_image) {
        ImageNetUtil.setImage(iv_image.getContext(), iv_image, url);
    }
}
