/*
 * Draws a horizontal bar that the percent text splits in two: a reached segment starting at the
 * left padding, the "n%" label just after it, then an unreached segment out to the right padding.
 * setProgress clamps and stores the value, asks for a redraw and notifies the listener, but only
 * when the value really changes; onDraw works only from the stored value. The height comes from
 * the text's line height plus vertical padding, and the width from the parent's spec.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bramerix.tradingplatform.interfaces.OnProgressBarListener;

/**
 * Horizontal progress bar (0 to 100) drawing the reached bar, the percent text and the rest.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private OnProgressBarListener listener;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFF2BAE66);
        unreachedPaint.setColor(0xFFBBBBBB);
        textPaint.setColor(0xFF2BAE66);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets the progress, kept within 0 to 100, and tells the listener when it changed.
     */
    public void setProgress(int progress) {
        // Clamping happens before the equality check. So setProgress(150) while already at 100
        // counts as no change, and because the field starts at 0, setProgress(0) or any negative
        // value never reaches the listener.
        progress = Math.max(0, Math.min(MAX, progress));
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChange(MAX, progress);
        }
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the text line rather than the 2dp bar, since the label is the tallest
        // thing drawn. resolveSize still lets an exact or smaller spec win.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 3 * density;
        float barHeight = 2 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The width reserved for the label and its two gaps keeps the text inside the bar at 100.
        // Example: 300px of content, textWidth 30, density 2 (offset 6), progress 50: (300 - 30 -
        // 12) * 50 / 100 = 129, so reachedEnd is left + 129.
        float reachedEnd = left + (right - left - textWidth - 2 * offset) * progress / MAX;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At 0 there is no reached segment, so the label sits flush with the left padding and has
        // no leading gap.
        float textStart = progress > 0 ? reachedEnd + offset : left;
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline until the glyphs are centred on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At 100, unreachedStart works out to exactly right (the reserved width plus offset +
        // textWidth + offset), so no unreached segment is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
