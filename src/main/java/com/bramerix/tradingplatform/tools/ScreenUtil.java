package com.bramerix.tradingplatform.tools;

import android.content.Context;

/**
 * Screen density conversions and the status bar height.
 */
public class ScreenUtil {

    public static int dp2px(float dpValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * In pixels; 0 when the system does not publish the size.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
