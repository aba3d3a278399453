package com.bramerix.tradingplatform.tools;

import android.view.View;

/**
 * Finds a child view once and caches it on the parent, keyed by the child id.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        Object cached = view.getTag(id);
        if (cached instanceof View) {
            return (T) cached;
        }
        View child = view.findViewById(id);
        if (child != null) {
            view.setTag(id, child);
        }
        return (T) child;
    }
}
