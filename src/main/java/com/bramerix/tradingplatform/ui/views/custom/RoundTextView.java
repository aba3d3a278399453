package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose background can be set to a solid colour with rounded (4dp) corners.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the background with a rounded rectangle filled with color.
     */
    public void setRtvBackgroungColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        setBackground(drawable);
    }
}
