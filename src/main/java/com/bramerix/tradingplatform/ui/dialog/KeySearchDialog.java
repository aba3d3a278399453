/*
 * Keyword search dialog that shows hot keywords and search history as tappable items and reports
 * the chosen keyword to an optional FromCallBack with code 3035 and the stored tag. On bind it
 * requests hot keywords (netCode 0, by cityId). When those arrive, showData requests the history
 * (netCode 1), so the two loads run one after the other. A typed or hot keyword is first saved to
 * history (netCode 2), and the save's reply triggers the callback and dismiss. An empty keyword
 * skips the save: the empty string is reported and the dialog closes.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.KeySearchDv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeySearchDialog extends BaseDialog<KeySearchDv> implements View.OnClickListener, VuCallBack<String>, TextView.OnEditorActionListener, NetCallBack {
    private KVModel city;
    private List<String> heatList,recordList;
    private HousingPresenter housingPresenter;
    private String key;
    private FromCallBack<String> callBack;
    private int tag;

    public KeySearchDialog(Context context, String key,KVModel city) {
        super(context);
        this.key = key;
        this.city=city;
        housingPresenter = new HousingPresenter(context, this);
    }

    public void setCallBack(FromCallBack<String> callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.etSearch.setOnEditorActionListener(this);
        vu.tvSearch.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0, 1.0, 1005);
        // Starts the hot-keyword, then history, request chain. city must be non-null here, because
        // getMap(0) reads its id.
        housingPresenter.searchKeywordList(0);
        if (!StringUtils.isEmpty(key)) {
            vu.etSearch.setText(key);
        }
    }

    @Override
    protected Class getVuClass() {
        return KeySearchDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_search:
                onRefreshing();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden before the search runs.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            onRefreshing();
            // Returning true consumes the search action. Other editor actions return false and
            // keep their default handling.
            return true;
        }
        return false;
    }

    private void onRefreshing() {
        // The field's trimmed text is kept in key, so getMap(2) sends it and showData(2) reports
        // it. For example, "  flat " becomes "flat".
        key = vu.etSearch.getText().toString().trim();
        // An empty keyword is reported as-is and the dialog closes without saving to history.
        if (StringUtils.isEmpty(key)) {
            if (callBack != null) {
                callBack.fromExecute(3035, tag, key);
            }
            dismiss();
        } else {
            // netCode 2 saves the keyword. The callback and dismiss wait for showData(2).
            housingPresenter.searchHistorySave(2);
        }
    }


    /**
     * Called by the items that setChildViwe builds with this as callback. The tapped text is put
     * into the search field first. A hot keyword goes through onRefreshing and is saved. A history
     * entry is reported and the dialog closed at once, with no save request.
     */
    @Override
    public void execute(int viewId, String value) {
        vu.etSearch.setText(value);
        switch (viewId) {
            case R.id.fl_heat:
                LogUtil.e("cl","fl_heat============>"+value);
                onRefreshing();
                break;
            case R.id.fl_record:
                LogUtil.e("cl","fl_record============>"+value);
                if (callBack != null) {
                    callBack.fromExecute(3035, tag, vu.etSearch.getText().toString().trim());
                }
                dismiss();
                break;
        }
    }

    @Override
    public JSONObject getJson(int netCode) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int netCode) {
        Map<String, String> map = new HashMap<>();
        switch (netCode) {
            case 0:
                // cityId scopes the hot-keyword list to the city passed in.
                map.put("cityId", city.getId());
                break;
            case 2:
                // key holds the trimmed text set by onRefreshing.
                map.put("content", key);
                break;
        }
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
    public void showData(int netCode, Object info) {
        if (vu == null) {
            return;
        }

        switch (netCode) {
            case 0:
                heatList = (List<String>) info;
                // The history request starts only after hot keywords have been shown.
                vu.setChildViwe(vu.flHeat, heatList, this);
                housingPresenter.searchHistoryList(1);
                break;
            case 1:
                recordList = (List<String>) info;
                vu.setChildViwe(vu.flRecord, recordList, this);
                break;
            case 2:
                // Runs once the save request returns data. key still holds the trimmed text from
                // onRefreshing.
                if (callBack != null) {
                    callBack.fromExecute(3035, tag, key);
                }
                dismiss();
                break;
        }
    }
}
