/*
 * Stand-in for ultra-ptr's PtrHandler (not served by any registry): the callback a PtrFrameLayout
 * asks whether a pull down may start a refresh, and tells when one begins.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked when a downward drag starts at rest; true lets the layout pull the content down.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called once the pull down passed the refresh line; end it with frame.refreshComplete().
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
