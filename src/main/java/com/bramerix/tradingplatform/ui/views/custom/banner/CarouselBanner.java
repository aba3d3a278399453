/*
 * Carousel banner variant that gives CarouselBannerBase a BannerLayoutManager and a
 * CarouselAdapter and keeps currentIndex in step with the scroll so the indicator follows. While
 * scrolling it judges the current page by how far the first visible item's right edge is across
 * the banner's width; on a scroll state change it settles the index once only one item is visible.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bramerix.tradingplatform.ui.views.custom.banner.adapter.CarouselAdapter;
import com.bramerix.tradingplatform.ui.views.custom.banner.base.CarouselBannerBase;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;
import com.bramerix.tradingplatform.ui.views.custom.banner.layoutmanager.BannerLayoutManager;

import java.util.List;

/**
 * 类的介绍：轮播
 */
public class CarouselBanner extends CarouselBannerBase<BannerLayoutManager, CarouselAdapter> {

    public CarouselBanner(Context context) {
        this(context, null);
    }

    public CarouselBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected BannerLayoutManager getLayoutManager(Context context, int orientation) {
        return new BannerLayoutManager(context, orientation, false, speedPerPixelMillisecond);
    }

    @Override
    protected CarouselAdapter getAdapter(List<String> imageUrlInfoList, OnCarouselItemClickListener onCarouselItemClickListener) {
        return new CarouselAdapter(imageUrlInfoList, onCarouselItemClickListener);
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With fewer than two images the index never moves, so scrolling does not touch the
        // indicator.
        if (bannerSize < 2) {
            return;
        }
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        View itemView = mLayoutManager.findViewByPosition(firstVisibleItem);
        float parentWidth = CarouselBanner.this.getWidth();
        if (parentWidth != 0 && itemView != null) {
            // Example: banner width 1000 and right edge at 900 gives 0.9, so the first visible
            // item becomes current; a right edge at 150 gives 0.15, so the next item does; between
            // 0.2 and 0.8 the index stays unchanged.
            double radio = itemView.getRight() / parentWidth;
            if (radio > 0.8) {
                // refreshIndicator runs only when the index actually changes, not on every scroll
                // tick.
                if (currentIndex != firstVisibleItem) {
                    currentIndex = firstVisibleItem;
                    refreshIndicator();
                }
            } else if (radio < 0.2) {
                firstVisibleItem++;

                if (currentIndex != firstVisibleItem) {
                    currentIndex = firstVisibleItem;
                    refreshIndicator();
                }
            }
        }


    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs on each state change but updates only when the first and last visible positions
        // match, that is when exactly one item fills the banner.
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        if (currentIndex != firstVisibleItem && firstVisibleItem == lastVisibleItem) {
            currentIndex = firstVisibleItem;
            refreshIndicator();
        }
    }
}
