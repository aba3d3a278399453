/*
 * Gives each list item a minimum width and height by setting them on the item view itself; the
 * offsets rectangle is left untouched, so no extra spacing is added between items.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomTitleItemDecoration extends RecyclerView.ItemDecoration{
    private int Width,Height;

    public CustomTitleItemDecoration(int Width,int Height){
        this.Width=Width;
        this.Height=Height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        view.setMinimumWidth(Width);
        view.setMinimumHeight(Height);
    }
}
