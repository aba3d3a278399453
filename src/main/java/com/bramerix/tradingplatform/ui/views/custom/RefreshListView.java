package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that declares the refresh / load-more callback its screens implement.
 */
public class RefreshListView extends ListView {

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told to reload from the first page, or to load the next page.
     */
    public interface OnRefreshingListener {
        void onRefreshing();

        void onLoadMore();
    }
}
