/*
 * Adds fixed spacing around RecyclerView items from the adapter position and a column index equal
 * to position modulo spanCount; spanCount must not be zero.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public CustomItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3 and spacing 8: position 0 gets left, right and top 8; position
        // 2 gets left, right and bottom 8; position 4 is column 1 and gets only right 8.
        int column = position % spanCount;

        if (position < spanCount) {
            outRect.left = spacing;
        }

        outRect.right = spacing;
        if (column == 0) {
            outRect.top = spacing;
        }
        if (column == spanCount - 1) {
            outRect.bottom = spacing;
        }

    }
}
