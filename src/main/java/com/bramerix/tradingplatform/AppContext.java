package com.bramerix.tradingplatform;

import android.app.Application;

import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;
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
        // Images come from the backend's hosts too, so they go through the app's HTTP client.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpManagers.getInstance(this).getClient()));
    }
}
