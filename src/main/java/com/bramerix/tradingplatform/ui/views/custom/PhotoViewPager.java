/*
 * A ViewPager whose touch interception returns false instead of letting the superclass's
 * IllegalArgumentException propagate, so the gesture that raised it stays with the child page.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable PhotoViews that swallows the IllegalArgumentException a pinch can raise.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
