/*
 * Shows an article in a full-screen WebView with back, favourite and share buttons. onBindVu loads
 * the page and fills the view. Favourite clicks ask HousingPresenter to add or remove the article,
 * and showData flips the local flag and reports the model to an optional callback. Share opens
 * ShareDialog with from code 14. dismiss clears the WebView cache, and onDestroyVu tears the
 * WebView down.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.StudyInfoDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StudyInfoDialog extends BaseDialog<StudyInfoDv> implements View.OnClickListener, NetCallBack {
    private NewsModel model;
    private int from;
    private HousingPresenter housingPresenter;
    private VuCallBack<NewsModel> callBack;

    public StudyInfoDialog(Context context, NewsModel model, int from) {
        super(context);
        this.model = model;
        this.from = from;
        housingPresenter = new HousingPresenter(context, this);
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivCollection.setOnClickListener(this);
        vu.ivShare.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0d, 1.0d, 1005);
        String url;
        // For from 14 or 9 the model URL is a path and gets the site host prefix; any other code
        // uses it as a full URL.
        if (from == 14 || from == 9) {
            url = "http://www.house-trade.example:2234" + model.getUrl();
        } else {
            url = model.getUrl();
        }
        LogUtil.e("cl", " webView.loadUrl(url)===>" + url);
        vu.webView.loadUrl(url);
        vu.setDate(model);
    }

    @Override
    protected Class<StudyInfoDv> getVuClass() {
        return StudyInfoDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_collection:
                // When CheckUtil.visitorChange returns true the click does nothing more; the share
                // button has the same check.
                if (CheckUtil.visitorChange(sp,context)) {
                    return;
                }
                // Tag 0 removes and tag 1 saves; getMap sends the same article id and type for
                // both.
                if (model.isCollection()) {
                    housingPresenter.favoritesRemove(0);
                } else {
                    housingPresenter.favoritesSave(1);
                }
                break;
            case R.id.iv_share:
                if (CheckUtil.visitorChange(sp,context)) {
                    return;
                }
                // Code 14 is not 100, 200 or 300, so ShareDialog treats the model as a NewsModel
                // and shares the article directly.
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
        // The tag is not checked, so any result that reaches here flips the favourite flag once
        // before the view is redrawn.
        model.setCollection(!model.isCollection());
        vu.setDate(model);
        if (callBack != null) {
            // The callback gets the updated model with code 3039.
            callBack.execute(3039, model);
        }
    }

    @Override
    public JSONObject getJson(int tag) {
        return null;
    }

    public void setCallBack(VuCallBack<NewsModel> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDestroyVu() {
        // The WebView is blanked and its history cleared, then it is detached from its parent
        // before destroy(); nulling the field makes a later call skip this block.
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
