/*
 * A FrameLayout holding a horizontal RecyclerView with a PagerSnapHelper, plus a row of indicator
 * dots at the bottom centre. initBanner copies the URLs, installs the subclass adapter, jumps to a
 * multiple of the list size near the middle of the looping range, rebuilds the dots and starts
 * auto-play. Auto-play runs on the main thread and smooth-scrolls one position forward every 4000
 * ms. It runs only while the view is attached, holds more than one image and has no finger on it,
 * and isPlaying stops it being posted twice. Subclasses supply the layout manager and adapter
 * through abstract factories and receive the RecyclerView's scroll callbacks.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping, auto-playing RecyclerView carousel with indicator dots; subclasses supply the layout manager and adapter.
 */
public abstract class CarouselBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter> extends FrameLayout {

    private static final long AUTO_PLAY_DURATION = 4000;
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x88FFFFFF;

    protected float speedPerPixelMillisecond = 0.8f;
    protected int bannerSize;
    /**
     * This is an adapter position in the looping range, not an image index; refreshIndicator
     * reduces it by modulo.
     */
    protected int currentIndex;
    protected L mLayoutManager;

    private final RecyclerView mRecyclerView;
    private final LinearLayout indicatorContainer;
    /**
     * Bound to the main looper so the task touches the RecyclerView on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCarouselItemClickListener onCarouselItemClickListener;
    private boolean isPlaying;

    // Scrolls one page on; the subclasses' scroll callbacks then update currentIndex and the dots.
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.smoothScrollToPosition(currentIndex + 1);
            // Re-posting itself keeps the loop alive until stopPlay removes it. The next delay
            // counts from the start of this scroll, not from its end.
            mHandler.postDelayed(this, AUTO_PLAY_DURATION);
        }
    };

    public CarouselBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        // This runs inside the base constructor, before the subclass constructor body, so any
        // subclass instance fields the factory reads still hold their default values.
        mLayoutManager = getLayoutManager(context, RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snaps each drag or fling to rest on a single page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });
        // The RecyclerView is added first, so the indicator row added afterwards draws on top of
        // it.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp2px(8);
        addView(indicatorContainer, indicatorParams);
    }

    protected abstract L getLayoutManager(Context context, int orientation);

    protected abstract A getAdapter(List<String> imageUrlInfoList, OnCarouselItemClickListener onCarouselItemClickListener);

    protected abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    // Shows the given images from the middle of the looping list, one dot per image, and starts auto-play.
    public void initBanner(List<String> imageUrlList) {
        // Halts any pending step first, so re-initialising does not fire a scroll aimed at the old
        // adapter's positions.
        stopPlay();
        // The adapter gets its own copy, so later edits to the caller's list do not change it.
        List<String> urlList = new ArrayList<>(imageUrlList);
        bannerSize = urlList.size();
        mRecyclerView.setAdapter(getAdapter(urlList, new OnCarouselItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                if (onCarouselItemClickListener != null) {
                    onCarouselItemClickListener.onItemClick(position, data);
                }
            }
        }));
        int middle = Integer.MAX_VALUE / 2;
        // Example: Integer.MAX_VALUE / 2 is 1073741823. With 5 images, 1073741823 % 5 is 3, so the
        // start is 1073741820, which maps to image 0 and leaves about a billion pages in each
        // direction. With 0 or 1 images the adapter has at most one item, so the start is 0.
        currentIndex = bannerSize < 2 ? 0 : middle - middle % bannerSize;
        mRecyclerView.scrollToPosition(currentIndex);

        indicatorContainer.removeAllViews();
        // Only two or more images get dots; a single image shows no indicator.
        if (bannerSize > 1) {
            int dotSize = dp2px(6);
            int dotMargin = dp2px(3);
            for (int i = 0; i < bannerSize; i++) {
                View dot = new View(getContext());
                GradientDrawable dotDrawable = new GradientDrawable();
                dotDrawable.setShape(GradientDrawable.OVAL);
                // Each dot owns its own GradientDrawable, which refreshIndicator later casts back
                // and recolours.
                dot.setBackground(dotDrawable);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                dotParams.leftMargin = dotMargin;
                dotParams.rightMargin = dotMargin;
                indicatorContainer.addView(dot, dotParams);
            }
        }
        // This runs after the dots exist, so the dot for currentIndex is highlighted at once; with
        // fewer than two images it returns early.
        refreshIndicator();
        startPlay();
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener onCarouselItemClickListener) {
        this.onCarouselItemClickListener = onCarouselItemClickListener;
    }

    // Highlights the dot of the image at currentIndex.
    protected void refreshIndicator() {
        if (bannerSize < 2) {
            return;
        }
        // Example: currentIndex 1073741822 with 5 images selects dot 2.
        int selected = currentIndex % bannerSize;
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            GradientDrawable dotDrawable = (GradientDrawable) indicatorContainer.getChildAt(i).getBackground();
            dotDrawable.setColor(i == selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // Pauses auto-play while the user touches the banner.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index bits, so multi-touch events still match.
        // Touch-up restarts play with a full 4000 ms wait.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach stopped play, so reattaching restarts it. Before initBanner, bannerSize is 0
        // and startPlay does nothing.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping first means no scroll stays queued against a detached view.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private void startPlay() {
        // isPlaying blocks duplicate posts from initBanner, attach and touch-up. The attach check
        // means an initBanner called before attach waits for onAttachedToWindow.
        if (!isPlaying && bannerSize > 1 && isAttachedToWindow()) {
            isPlaying = true;
            mHandler.postDelayed(autoPlayTask, AUTO_PLAY_DURATION);
        }
    }

    private void stopPlay() {
        isPlaying = false;
        mHandler.removeCallbacks(autoPlayTask);
    }
}
