/*
 * Stand-in for ultra-ptr's PtrIndicator (not served by any registry): the state of a pull as
 * PtrFrameLayout reports it to its PtrUIHandlers. Distances are in pixels and never negative;
 * isHeader() tells whether the pull is down (header) or up (footer).
 */
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    private boolean header = true;
    private boolean underTouch;
    private int currentPosY;
    private int lastPosY;
    private int offsetToRefresh;
    private int headerHeight;
    private int footerHeight;

    /**
     * True while the pull is downwards and shows the header, false while it shows the footer.
     */
    public boolean isHeader() {
        return header;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    /**
     * How far the content is moved away from its rest position now.
     */
    public int getCurrentPosY() {
        return currentPosY;
    }

    /**
     * How far the content was moved before the last change.
     */
    public int getLastPosY() {
        return lastPosY;
    }

    /**
     * The distance a pull must reach for a release to start the refresh or load-more.
     */
    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPosY >= offsetToRefresh;
    }

    public boolean isInStartPosition() {
        return currentPosY == 0;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    /**
     * Called by PtrFrameLayout when a pull starts, with its side and the sizes it works with.
     */
    public void onPullStart(boolean isHeader, int offsetToRefresh, int headerHeight,
            int footerHeight) {
        this.header = isHeader;
        this.offsetToRefresh = offsetToRefresh;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    /**
     * Called by PtrFrameLayout each time the content moves.
     */
    public void onPositionChange(int posY, boolean isUnderTouch) {
        this.lastPosY = currentPosY;
        this.currentPosY = posY;
        this.underTouch = isUnderTouch;
    }
}
