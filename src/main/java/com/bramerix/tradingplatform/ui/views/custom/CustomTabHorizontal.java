/*
 * Wraps a single RecyclerView that fills the width and wraps its height, laid out as a horizontal,
 * non-reversed list by default. Layout manager, decorations, adapter and scrolling pass straight
 * through to it. Nothing is shown until a caller supplies an adapter through setAdapter.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomTabHorizontal extends LinearLayout {
    private RecyclerView view;

    public CustomTabHorizontal(Context context) {
        super(context);
        initView(context);
    }

    public CustomTabHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTabHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        view.setLayoutParams(new LayoutParams(-1, -2));
        // Keeps the inner list from taking focus itself.
        view.setFocusable(false);
        addView(view);
    }

    /**
     * Replaces the default horizontal manager; the argument is forwarded as is, including null.
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        view.setLayoutManager(layout);
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        view.addItemDecoration(decor);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        view.setAdapter(adapter);
    }

    /**
     * Only scrolls so the item becomes visible; no selection state is kept here.
     */
    public void selectPosition(int position) {
        view.scrollToPosition(position);
    }
}
