/*
 * Shows an article in a full-screen web view with back, favourite and share buttons, the last two
 * reachable from both an icon and a label. The from code decides whether the bottom bar is shown
 * and is passed to the view together with the model. Favourite clicks go through HousingPresenter,
 * and showData flips the local favourite flag and redraws. Share opens ShareDialog with from code
 * 14. dismiss clears the WebView cache and onDestroyVu destroys it.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.WebViewDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewDialog extends BaseDialog<WebViewDv> implements View.OnClickListener, NetCallBack {
    private NewsModel model;
    private int from;
    private HousingPresenter housingPresenter;

    public WebViewDialog(Context context, NewsModel model, int from) {
        super(context);
        this.model = model;
        this.from = from;
        housingPresenter = new HousingPresenter(context, this);
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivCollection.setOnClickListener(this);
        vu.tvCollection.setOnClickListener(this);
        vu.ivShare.setOnClickListener(this);
        vu.tvShare.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0d, 1.0d, 1005);

        // The bottom bar is shown only for from codes 200, 14 and 9.
        if (from == 200 || from == 14 || from == 9) {
            vu.linearBottom.setVisibility(View.VISIBLE);
        } else {
            vu.linearBottom.setVisibility(View.GONE);
        }
        vu.setDate(model, from);

    }

    @Override
    protected Class<WebViewDv> getVuClass() {
        return WebViewDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_collection:
            case R.id.tv_collection:
                // Tag 0 removes and tag 1 saves; both requests use the same article id and
                // lm_article type from getMap.
                if (model.isCollection()) {
                    housingPresenter.favoritesRemove(0);
                } else {
                    housingPresenter.favoritesSave(1);
                }
                break;
            case R.id.iv_share:
            case R.id.tv_share:
                // Code 14 makes ShareDialog treat the model as a NewsModel and share the article
                // without a forward request.
                new ShareDialog(context, model, 14).show();
                break;
        }
    }

    @Override
    public void dismiss() {
        if (vu != null) {
            vu.webView.clearCache(true);//清除网页访问留下的缓存
        }
        super.dismiss();
    }

    @Override
    public Map<String, String> getMap(int tag) {
        Map<String, String> map = new HashMap<>();
        map.put("relationId", model.getId());
        map.put("relationType", "lm_article");
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(context).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(context).Dismiss();
    }

    @Override
    public void showData(int tag, Object object) {
        if (vu == null) {
            return;
        }
        // Any tag reaching here flips the flag, and the view is redrawn with the same from code.
        model.setCollection(!model.isCollection());
        vu.setDate(model, from);
    }

    @Override
    public JSONObject getJson(int tag) {
        return null;
    }

    @Override
    public void onDestroyVu() {
        // The WebView is blanked and its history cleared, then it is detached from its parent
        // before destroy(); nulling the field makes a second call skip this block.
        if (vu.webView != null) {
            vu.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            vu.webView.clearHistory();
            ((ViewGroup) vu.webView.getParent()).removeView(vu.webView);
            vu.webView.destroy();
            vu.webView = null;
        }
        super.onDestroyVu();
    }
}
