/*
 * Carousel banner variant that gives CarouselBannerBase a CoolBannerLayoutManager and a
 * CoolCarouselAdapter. Its indicator index follows only scroll state changes, read from the layout
 * manager's current position, and scroll ticks are ignored.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bramerix.tradingplatform.ui.views.custom.banner.adapter.CoolCarouselAdapter;
import com.bramerix.tradingplatform.ui.views.custom.banner.base.CarouselBannerBase;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;
import com.bramerix.tradingplatform.ui.views.custom.banner.layoutmanager.CoolBannerLayoutManager;

import java.util.List;

/**
 * 类的介绍：轮播2
 */
public class CoolCarouselBanner extends CarouselBannerBase<CoolBannerLayoutManager, CoolCarouselAdapter> {

    public CoolCarouselBanner(Context context) {
        this(context, null);
    }

    public CoolCarouselBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoolCarouselBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty so that currentIndex changes only in onBannerScrollStateChanged, not on each
     * scroll tick.
     */
    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The layout manager tracks its own current page, so no visible-item maths is needed; the
        // indicator refreshes only when that page differs from currentIndex.
        int currentPage = mLayoutManager.getCurrentPosition();
        if (currentIndex != currentPage) {
            currentIndex = currentPage;
            refreshIndicator();
        }
    }

    @Override
    protected CoolBannerLayoutManager getLayoutManager(Context context, int orientation) {
        // Gets the orientation, dp2px(10) and the base's speedPerPixelMillisecond, the same field
        // CarouselBanner passes to its own layout manager.
        return new CoolBannerLayoutManager(orientation, dp2px(10), speedPerPixelMillisecond);
    }

    @Override
    protected CoolCarouselAdapter getAdapter(List<String> imageUrlInfoList, OnCarouselItemClickListener onCarouselItemClickListener) {
        // The adapter receives the image URL list and the click listener given by the base.
        return new CoolCarouselAdapter(imageUrlInfoList, onCarouselItemClickListener);
    }
}
