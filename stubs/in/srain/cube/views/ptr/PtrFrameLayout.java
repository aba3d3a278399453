/*
 * Stand-in for ultra-ptr's PtrFrameLayout (not served by any registry): a small pull-to-refresh
 * and pull-to-load layout. It holds one content child from XML plus a header and a footer set by
 * code. Dragging down at the content's top pulls the content down and shows the header; in
 * Mode.BOTH, dragging up at its bottom pulls it up and shows the footer. A release past the
 * refresh line starts the refresh or load-more, and refreshComplete() ends it. Moves are applied
 * at once, with no animation.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends ViewGroup {

    /**
     * Which pulls are allowed: REFRESH only pulls down, BOTH also pulls up to load more.
     */
    public enum Mode {
        REFRESH,
        BOTH
    }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * The refresh line is never shorter than this, so a header or footer that is not measured
     * (height 0) still needs a real pull.
     */
    private static final int MIN_OFFSET_TO_REFRESH_DP = 30;

    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final int touchSlop;
    private final int minOffsetToRefresh;

    private View contentView;
    private View headerView;
    private View footerView;
    private PtrHandler ptrHandler;

    private Mode mode = Mode.BOTH;
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh = false;
    private boolean keepHeaderWhenRefresh = true;

    private byte status = PTR_STATUS_INIT;
    /** Offset of the content from rest: positive shows the header, negative the footer. */
    private int currentPos;
    private float exactPos;

    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean horizontalGesture;
    private boolean swallowGesture;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        minOffsetToRefresh = (int) (MIN_OFFSET_TO_REFRESH_DP * density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            throw new IllegalStateException("PtrFrameLayout holds exactly one content child");
        }
        if (getChildCount() == 1) {
            contentView = getChildAt(0);
        }
    }

    // ---- Setup -------------------------------------------------------------------------------

    public void setHeaderView(View header) {
        headerView = replaceChild(headerView, header);
        updateVisibility();
    }

    public void setFooterView(View footer) {
        footerView = replaceChild(footerView, footer);
        updateVisibility();
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.REFRESH : mode;
    }

    /**
     * The content moves by the finger's distance divided by this.
     */
    public void setResistance(float resistance) {
        if (resistance <= 0) {
            throw new IllegalArgumentException("resistance must be positive: " + resistance);
        }
        this.resistance = resistance;
    }

    /**
     * The refresh line is the header (or footer) height times this ratio.
     */
    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * Accepted for the callers; this stand-in moves back to rest at once.
     */
    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    /**
     * Accepted for the callers; this stand-in closes the header at once.
     */
    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    /**
     * true: the refresh starts as soon as the pull crosses the refresh line; false: on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * true: while refreshing, the header (or footer) stays shown at its height.
     */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /**
     * Ends a running refresh or load-more and brings the content back to rest. Does nothing when
     * none is running.
     */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : listeners()) {
            handler.onUIRefreshComplete(this);
        }
        if (dragging) {
            // The finger is still down: the rest of this gesture no longer pulls.
            dragging = false;
            swallowGesture = true;
        }
        setPos(0, false);
        status = PTR_STATUS_INIT;
        updateVisibility();
        for (PtrUIHandler handler : listeners()) {
            handler.onUIReset(this);
        }
    }

    // ---- Touch -------------------------------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                horizontalGesture = false;
                swallowGesture = false;
                super.dispatchTouchEvent(ev);
                // Kept even when no child takes it, so the moves that follow come here.
                return true;

            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (swallowGesture) {
                    return true;
                }
                if (!dragging && tryStartDrag(ev, dy)) {
                    dragging = true;
                    cancelChildren(ev);
                }
                if (dragging) {
                    dragBy(dy);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                if (swallowGesture) {
                    swallowGesture = false;
                    return true;
                }
                return super.dispatchTouchEvent(ev);

            default:
                if (dragging || swallowGesture) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Decides whether this move starts a pull: it must be past the touch slop, mostly vertical,
     * at rest, and allowed by the mode and the handler for its direction.
     */
    private boolean tryStartDrag(MotionEvent ev, float dy) {
        if (horizontalGesture || status != PTR_STATUS_INIT || currentPos != 0 || dy == 0) {
            return false;
        }
        float totalDx = Math.abs(ev.getX() - downX);
        float totalDy = Math.abs(ev.getY() - downY);
        if (totalDy <= touchSlop && totalDx <= touchSlop) {
            return false;
        }
        if (totalDx > totalDy) {
            horizontalGesture = true;
            return false;
        }
        boolean down = dy > 0;
        if (down) {
            if (!ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
                return false;
            }
        } else {
            if (mode != Mode.BOTH || !(ptrHandler instanceof PtrHandler2)) {
                return false;
            }
            if (!((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, contentView, footerView)) {
                return false;
            }
        }
        exactPos = 0;
        indicator.onPullStart(down, offsetToRefresh(down), heightOf(headerView),
                heightOf(footerView));
        return true;
    }

    private void dragBy(float dy) {
        exactPos += dy / resistance;
        if (indicator.isHeader()) {
            exactPos = Math.max(0, exactPos);
        } else {
            exactPos = Math.min(0, exactPos);
        }
        setPos(Math.round(exactPos), true);
    }

    private void release() {
        if (status == PTR_STATUS_PREPARE
                && Math.abs(currentPos) >= indicator.getOffsetToRefresh()) {
            beginRefresh();
        }
        if (status == PTR_STATUS_LOADING) {
            setPos(restingPosWhileLoading(), false);
        } else {
            setPos(0, false);
            resetIfPrepared();
        }
        updateVisibility();
    }

    /**
     * Tells the children their gesture ended, once the layout took it over for a pull.
     */
    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    // ---- State -------------------------------------------------------------------------------

    private void setPos(int pos, boolean underTouch) {
        if (pos == currentPos) {
            return;
        }
        if (currentPos == 0 && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : listeners()) {
                handler.onUIRefreshPrepare(this);
            }
        }
        int delta = pos - currentPos;
        currentPos = pos;
        offsetChild(contentView, delta);
        offsetChild(headerView, delta);
        offsetChild(footerView, delta);
        indicator.onPositionChange(Math.abs(pos), underTouch);
        updateVisibility();
        invalidate();
        for (PtrUIHandler handler : listeners()) {
            handler.onUIPositionChange(this, underTouch, status, indicator);
        }
        if (pullToRefresh && underTouch && status == PTR_STATUS_PREPARE
                && indicator.isOverOffsetToRefresh()) {
            beginRefresh();
        }
    }

    private void beginRefresh() {
        status = PTR_STATUS_LOADING;
        updateVisibility();
        for (PtrUIHandler handler : listeners()) {
            handler.onUIRefreshBegin(this);
        }
        if (ptrHandler == null) {
            return;
        }
        if (indicator.isHeader()) {
            ptrHandler.onRefreshBegin(this);
        } else if (ptrHandler instanceof PtrHandler2) {
            ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
        }
    }

    private void resetIfPrepared() {
        if (status != PTR_STATUS_PREPARE) {
            return;
        }
        status = PTR_STATUS_INIT;
        updateVisibility();
        for (PtrUIHandler handler : listeners()) {
            handler.onUIReset(this);
        }
    }

    private int restingPosWhileLoading() {
        if (!keepHeaderWhenRefresh) {
            return 0;
        }
        return indicator.isHeader() ? heightOf(headerView) : -heightOf(footerView);
    }

    private int offsetToRefresh(boolean header) {
        int height = heightOf(header ? headerView : footerView);
        return Math.max(minOffsetToRefresh, (int) (height * ratioOfHeaderHeightToRefresh));
    }

    /**
     * The header shows while pulled down or refreshing from the top, the footer while pulled up
     * or loading more.
     */
    private void updateVisibility() {
        boolean keptOpen = keepHeaderWhenRefresh
                && (status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE);
        boolean headerShown = indicator.isHeader() && (currentPos > 0 || keptOpen);
        boolean footerShown = !indicator.isHeader() && (currentPos < 0 || keptOpen);
        setShown(headerView, headerShown);
        setShown(footerView, footerShown);
    }

    /**
     * The UI handlers that hear about the current pull: the header view only hears pulls down,
     * the footer view only pulls up, others hear both.
     */
    private List<PtrUIHandler> listeners() {
        List<PtrUIHandler> result = new ArrayList<>();
        boolean header = indicator.isHeader();
        for (PtrUIHandler handler : uiHandlers) {
            Object target = handler;
            if (target == headerView && !header) {
                continue;
            }
            if (target == footerView && header) {
                continue;
            }
            result.add(handler);
        }
        return result;
    }

    // ---- Layout ------------------------------------------------------------------------------

    private View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        View content = getContentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == content) {
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            }
        }
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + currentPos;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
        }
        if (headerView != null && headerView.getVisibility() != GONE) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            int footerTop = (b - t) - getPaddingBottom() + currentPos;
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(),
                    footerTop + footerView.getMeasuredHeight());
        }
    }

    // ---- Helpers -----------------------------------------------------------------------------

    private View replaceChild(View old, View view) {
        if (old != null && old != view && old.getParent() == this) {
            removeView(old);
        }
        if (view != null && view.getParent() == null) {
            addView(view);
        }
        return view;
    }

    private static void offsetChild(View child, int delta) {
        if (child != null) {
            child.offsetTopAndBottom(delta);
        }
    }

    private static void setShown(View view, boolean shown) {
        if (view != null && view.getVisibility() != GONE) {
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    private static int heightOf(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }
}
