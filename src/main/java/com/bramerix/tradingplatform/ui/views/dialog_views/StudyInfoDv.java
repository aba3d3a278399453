/*
 * Builds a page view with a web view, a loading bar, and back, collection and share icons.
 * initView inflates and caches the views, initListener ties web load progress to the bar, and
 * initData resolves the icon values. setDate then picks the collection icon for an item, so it
 * relies on initData having stored both collection icon values first. Every method after initView
 * reads the context from the inflated view.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.CustomWebView;

import java.util.Map;

public class StudyInfoDv implements ViewUI {
    View view;
    public ImageView ivBack, ivCollection, ivShare;
    public ProgressBar pbBar;
    public CustomWebView webView;
    /**
     * Cached by initData for setDate; each stays null if its key is missing from the "other" icon
     * map.
     */
    private String Icon_CollectionOff;
    private String Icon_CollectionOn;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root) {
        view = inflater.inflate(R.layout.dialog_study_info, root, false);
        ivBack = view.findViewById(R.id.iv_back);
        pbBar = view.findViewById(R.id.pb_bar);
        webView = view.findViewById(R.id.web_view);
        ivCollection = view.findViewById(R.id.iv_collection);
        ivShare = view.findViewById(R.id.iv_share);
    }

    @Override
    public void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A finished load hides the bar. Any lower value shows it again if it was hidden
                // and updates the level, so a new page loading at 40 after a finished one makes
                // the bar visible at 40.
                if (newProgress == 100) {
                    pbBar.setVisibility(View.INVISIBLE);
                } else {
                    if (pbBar.getVisibility() == View.INVISIBLE) {
                        pbBar.setVisibility(View.VISIBLE);
                    }
                    pbBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(this.view.getContext());
        ImageNetUtil.setImage(this.view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
        Map<String, String> map = IconUtils.getIcon(this.view.getContext(), "other");
        if (map.containsKey("CollectionNol")) {
            Icon_CollectionOff = map.get("CollectionNol");
        }
        if (map.containsKey("CollectionAdd")) {
            Icon_CollectionOn = map.get("CollectionAdd");
        }

        Map<String, String> map1 = IconUtils.getIcon(this.view.getContext(), "houseInfo");
        if (map1.containsKey("HouseShareBlack")) {
            ImageNetUtil.setImage(this.view.getContext(), ivShare, map1.get("HouseShareBlack"));
        }

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(NewsModel newsModel) {
        // Only chooses between the two cached icons from the item's flag; calling it again after
        // the flag changes refreshes the icon.
        if (newsModel.isCollection()) {
            ImageNetUtil.setImage(this.view.getContext(), ivCollection, Icon_CollectionOn);
        } else {
            ImageNetUtil.setImage(this.view.getContext(), ivCollection, Icon_CollectionOff);
        }
    }
}
