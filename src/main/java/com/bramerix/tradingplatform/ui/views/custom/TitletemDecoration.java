/*
 * Adds spacing pixels to the right of every RecyclerView item and also to the left of the item at
 * adapter position 0, so the row has even gaps before the first item, between items and after the
 * last.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类的介绍：Title列表的间距，首项左侧也留出间距
 */


public class TitletemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public TitletemDecoration(int mSpacing) {
        this.spacing = mSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets RecyclerView.NO_POSITION (-1) here, so it only
        // receives the right spacing.
        int pos = parent.getChildAdapterPosition(view);
        outRect.right = spacing;
        if(pos==0){
            outRect.left=spacing;
        }
    }
}
