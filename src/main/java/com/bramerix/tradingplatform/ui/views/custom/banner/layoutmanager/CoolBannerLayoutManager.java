/*
 * A LinearLayoutManager for a peeking carousel. Each child is measured 4 * itemSpace smaller along
 * the scroll axis and placed 2 * itemSpace from the start, and smooth scrolls centre the target
 * instead of aligning an edge. After every scroll step and layout pass, each laid-out child is
 * scaled about its centre according to how far it sits from the layout's centre.
 * getCurrentPosition uses the same centre measure to find the page nearest the middle. Both
 * orientations follow getOrientation.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.layoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * LinearLayoutManager that centres slightly narrower pages, so neighbours peek in, and shrinks pages away from the centre.
 */
public class CoolBannerLayoutManager extends LinearLayoutManager {

    private static final float MIN_SCALE = 0.9f;

    private final int itemSpace;
    private final float speedPerPixelMillisecond;

    public CoolBannerLayoutManager(int orientation, int itemSpace, float speedPerPixelMillisecond) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
        this.itemSpace = itemSpace;
        this.speedPerPixelMillisecond = speedPerPixelMillisecond;
    }

    // Adapter position of the page whose centre is nearest the centre, or NO_POSITION with no pages laid out.
    public int getCurrentPosition() {
        float center = getCenter();
        int position = RecyclerView.NO_POSITION;
        float minDistance = Float.MAX_VALUE;
        // Only a strictly smaller distance replaces the best match, so on a tie the earlier child
        // in child order wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(getChildCenter(child) - center);
            if (distance < minDistance) {
                minDistance = distance;
                position = getPosition(child);
            }
        }
        return position;
    }

    // Each page loses 2 * itemSpace on both sides, which the neighbouring pages show.
    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (getOrientation() == HORIZONTAL) {
            // Example: a 1000px-wide list with itemSpace 20 measures each child at 920px. With the
            // 40px offset from scrollToPosition, that leaves 40px of neighbour showing on each
            // side.
            super.measureChildWithMargins(child, widthUsed + 4 * itemSpace, heightUsed);
        } else {
            super.measureChildWithMargins(child, widthUsed, heightUsed + 4 * itemSpace);
        }
    }

    // Places the page centred rather than at the start.
    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 2 * itemSpace);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speedPerPixelMillisecond / displayMetrics.density;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that moves the view's centre onto the box's centre, and
                // ignores snapPreference. Example: box 0..1000 and view 1040..1960 give 500 - 1500
                // = -1000.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling after super has moved the children makes the scales match their new positions.
        // The distance actually scrolled is passed through unchanged.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // This covers the first layout and data changes, where no scroll call ever happens.
        scaleChildren();
    }

    // Scale falls linearly from 1 at the centre to MIN_SCALE one page away.
    private void scaleChildren() {
        float center = getCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // Example: with size 920, a child whose centre is 460px away gets fraction 0.5 and
            // scale 0.95; at 920px or more it gets 0.9. A zero size counts as centred, so there is
            // no division by zero.
            float fraction = size == 0 ? 0 : Math.min(1f, Math.abs(getChildCenter(child) - center) / size);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private float getCenter() {
        if (getOrientation() == HORIZONTAL) {
            // The midpoint of the content area inside the padding, the same reference that
            // getCurrentPosition measures against.
            return (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        }
        return (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
    }

    private float getChildCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            // Decorated edges include item decoration insets, which matches the decorated size
            // used in scaleChildren.
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }
}
