package com.bramerix.tradingplatform.ui.views.custom.banner.interfaces;

/**
 * Called with the real (non-looped) index and URL of a clicked banner page.
 */
public interface OnCarouselItemClickListener {

    void onItemClick(int position, String data);
}
