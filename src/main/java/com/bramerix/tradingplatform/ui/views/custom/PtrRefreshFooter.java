package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;

import com.bramerix.tradingplatform.R;

/**
 * Pull-up footer for PtrFrameLayout: the header's spinning icon and pull-state text, for loading
 * more.
 */
public class PtrRefreshFooter extends PtrRefreshHeader {

    public PtrRefreshFooter(Context context) {
        super(context, R.layout.view_refresh_footer, "上拉加载", "释放加载", "正在加载...", "加载完成");
    }
}
