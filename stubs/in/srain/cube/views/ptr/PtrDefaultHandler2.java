/*
 * Stand-in for ultra-ptr's PtrDefaultHandler2 (not served by any registry): a PtrHandler2 whose
 * checks allow a refresh when the content is scrolled to its top and a load-more when it is
 * scrolled to its bottom. Subclasses give onRefreshBegin and onLoadMoreBegin.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
