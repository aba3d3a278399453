/*
 * Stand-in for the load-more part of ultra-ptr's handler (not served by any registry): a
 * PtrHandler that can also be asked whether a pull up may load more, and told when it begins.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /**
     * Asked when an upward drag starts at rest in Mode.BOTH; true lets the layout pull the
     * content up.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /**
     * Called once the pull up passed the load line; end it with frame.refreshComplete().
     */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
