/*
 * Stand-in for ultra-ptr's PtrUIHandler (not served by any registry): what a header, a footer or
 * any other view added with PtrFrameLayout.addPtrUIHandler hears about a pull.
 *
 * A handler that is the layout's header view only hears about pulls down, one that is its footer
 * view only about pulls up; any other handler hears both and can tell them apart with
 * PtrIndicator.isHeader().
 */
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /**
     * The content is back at rest and nothing is refreshing.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The content just left its rest position: a pull has started.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The refresh (or load-more) has begun.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * refreshComplete() was called; onUIReset follows once the content is back at rest.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The content moved. status is one of PtrFrameLayout.PTR_STATUS_*.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator indicator);
}
