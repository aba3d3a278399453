/*
 * Builds a titled web page view with a loading bar and a bottom bar of collection and share
 * controls. initView caches the widgets, initListener drives the bar from web load progress, and
 * initData hides the more icon and loads the back icon from preferences. setDate then sets the
 * title, builds the address from the item and its data type, loads it and paints the collection
 * state. The web view, bar and bottom controls are public fields.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.CustomWebView;

public class WebViewDv implements ViewUI {
    View view;
    public ImageView ivBack, ivCollection, ivShare;
    private ImageView ivMore;
    private TextView tvTitle;
    public TextView tvCollection, tvShare;
    public ProgressBar pbBar;
    public CustomWebView webView;
    public LinearLayout linearBottom;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root) {
        view = inflater.inflate(R.layout.dialog_webview, root, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore = view.findViewById(R.id.iv_more);
        pbBar = view.findViewById(R.id.pb_bar);
        webView = view.findViewById(R.id.web_view);
        linearBottom = view.findViewById(R.id.linear_bottom);
        ivCollection = view.findViewById(R.id.iv_collection);
        tvCollection = view.findViewById(R.id.tv_collection);
        ivShare = view.findViewById(R.id.iv_share);
        tvShare = view.findViewById(R.id.tv_share);
    }

    @Override
    public void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A finished load hides the bar; lower values reveal it if hidden and update its
                // level.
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
        ivMore.setVisibility(View.INVISIBLE);
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(this.view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(NewsModel newsModel, int dataType) {
        tvTitle.setText(StringUtils.showText(newsModel.getTitle()));
        // Any type other than the relative ones is treated as a full address, so type 3 loads the
        // model URL unchanged.
        String url = "";
        // types 9, 10 and 14 carry a path relative to the server root
        if (dataType == 14||dataType==9) {
            url = "http://www.server.example:2234" + newsModel.getUrl();
        } else if (dataType == 10) {
            url = "http://www.server.example:2234" + newsModel.getUrl();
            // GONE removes the bottom bar from layout entirely; nothing here makes it visible
            // again, so a reused view keeps it hidden for later items.
            linearBottom.setVisibility(View.GONE);
        } else {
            url = newsModel.getUrl();
        }
        LogUtil.e("cl"," webView.loadUrl(url)===>"+url);

        webView.loadUrl(url);
        // A filled star with green text marks a collected item, an outline star with grey text any
        // other.
        if (newsModel.isCollection()) {
            ivCollection.setImageResource(R.drawable.icon_star_fill);
            tvCollection.setTextColor(view.getContext().getResources().getColor(R.color.green));
        } else {
            ivCollection.setImageResource(R.drawable.icon_star_line);
            tvCollection.setTextColor(view.getContext().getResources().getColor(R.color.greyText));

        }
    }
}
