/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): a plain,
 * empty FrameLayout standing where the map would be drawn. It keeps the one BaiduMap that code
 * works with through getMap().
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }
}
