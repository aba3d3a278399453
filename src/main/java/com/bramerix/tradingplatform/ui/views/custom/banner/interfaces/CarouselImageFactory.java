package com.bramerix.tradingplatform.ui.views.custom.banner.interfaces;

import android.widget.ImageView;

/**
 * Loads a banner image URL into an ImageView.
 */
public interface CarouselImageFactory {

    void onLoadFactory(String url, ImageView iv_image);
}
