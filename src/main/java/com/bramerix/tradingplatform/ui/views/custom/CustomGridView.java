/*
 * GridView that asks to be as tall as all of its rows, so a scrolling parent sizes it instead of
 * the grid scrolling on its own.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //修正gridview的高度使包含全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // AT_MOST with MAX_VALUE >> 2 gives a bound large enough for every row that still fits in
        // the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
