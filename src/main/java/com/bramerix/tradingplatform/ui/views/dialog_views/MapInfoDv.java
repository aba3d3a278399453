/*
 * Shows a web page about a property's surroundings inside a dialog, with a progress bar over it.
 * initView binds the widgets, initListener hooks a WebChromeClient to the CustomWebView so page
 * progress drives the bar, and initData sets the back icon and title. setDate loads a URL. A load
 * started before initListener has run is not reflected in the bar.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.CustomWebView;

public class MapInfoDv implements ViewUI {
    View view;
    public ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;
    public CustomWebView webView;
    public ProgressBar pbBar;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_map_info, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        pbBar = (ProgressBar) view.findViewById(R.id.pb_bar);
        webView = (CustomWebView) view.findViewById(R.id.web_view);
    }

    @Override
    public void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page is done and the bar is hidden. Any lower value shows the bar
                // again if it was hidden and moves it. For example, a reload that reports 40 after
                // a finished load makes the bar visible at 40.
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
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ivMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("周边环境");
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Only forwards the URL to the web view; the title and icons are set in initData.
     */
    public void setDate(String url){
        webView.loadUrl(url);
    }



}
