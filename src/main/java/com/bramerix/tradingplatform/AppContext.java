package com.bramerix.tradingplatform;

import android.app.Application;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.List;

/**
 * The app's Application: holds the service tab's icons, read once from the cached UI config.
 */
public class AppContext extends Application {

    public List<MenuModel> menuIconList;
    private static boolean glideTagSet;

    @Override
    public void onCreate() {
        super.onCreate();
        // The list adapters tag image views with row positions, so Glide keeps its request under
        // an id of its own (it may be set only once per process).
        if (!glideTagSet) {
            glideTagSet = true;
            ViewTarget.setTagId(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        }
    }
}
