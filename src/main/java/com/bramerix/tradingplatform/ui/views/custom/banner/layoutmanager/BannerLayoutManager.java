/*
 * A LinearLayoutManager whose smooth scrolls use a LinearSmoothScroller timed by the speed given
 * at construction instead of the scroller's default speed.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager showing one full-size page at a time, with a settable smooth-scroll speed.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    private final float speedPerPixelMillisecond;

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout, float speedPerPixelMillisecond) {
        super(context, orientation, reverseLayout);
        this.speedPerPixelMillisecond = speedPerPixelMillisecond;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The returned value is milliseconds per pixel. Example: 0.8 at density 2 gives
                // 0.4 ms per pixel, so a 1080px page scrolls in about 432 ms.
                return speedPerPixelMillisecond / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
