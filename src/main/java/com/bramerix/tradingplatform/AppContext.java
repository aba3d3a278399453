package com.bramerix.tradingplatform;

import android.app.Application;

import com.bramerix.tradingplatform.models.MenuModel;

import java.util.List;

/**
 * The app's Application: holds the service tab's icons, read once from the cached UI config.
 */
public class AppContext extends Application {

    public List<MenuModel> menuIconList;
}
