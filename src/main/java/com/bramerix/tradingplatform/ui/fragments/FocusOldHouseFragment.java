/*
 * Lists houses for one of two title-menu tabs, loads them page by page through HousingPresenter
 * and opens HousePublishActivity for a tapped house. The title menu, the pull-to-refresh handler
 * and the event bus all lead into onRefreshing or onLoadMore. Those methods pick a presenter call
 * from the current tab in mark. The presenter gets this fragment as its NetCallBack: getJson
 * supplies the request fields, showData receives pages and dismissLoading ends loading. page, mark
 * and list are shared state: getJson reads page and mark, showData appends to list and onItemClick
 * indexes into list.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.activitys.HousePublishActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusOldHouseFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class FocusOldHouseFragment extends BaseFragment<FocusOldHouseFu> implements AdapterView.OnItemClickListener, VuCallBack<Integer>, NetCallBack {

    private HousingPresenter houseingPresenter;
    /**
     * One-based page number sent as currentPage; reset to 1 on refresh and recomputed from the
     * list size on load more.
     */
    private int page = 1;
    /**
     * Every house shown, in display order; tap positions index straight into it, so it must match
     * the adapter rows.
     */
    private List<HouseModel> list = new ArrayList<>();
    /**
     * Selected title-menu tab, 0 by default; it picks the presenter call, the review filters in
     * getJson and the "from" code passed on a tap.
     */
    private int mark;

    @Override
    protected void onBindVu() {
        // Registered here so onEvent receives refresh messages; onDestroyVu unregisters it.
        bus.register(this);
        houseingPresenter = new HousingPresenter(getActivity(), this);

        getArguments();
        // No request is issued here; the dialog is closed by dismissLoading after a load started
        // through execute.
        ProgressDialog.getInstance(getActivity()).Show();
        vu.title.setMenuList(StaticDate.getOldWaitReleaseMenu(getActivity()), 0);
    }

    @Override
    protected void onBindListener() {
        vu.lvDate.setOnItemClickListener(this);
        vu.title.setOnItemClick(this);
        vu.ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtil.e("cl", "onLoadMoreBegin==>" + frame);
                onLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtil.e("cl", "onRefreshBegin==>" + frame);
                onRefreshing();
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return FocusOldHouseFu.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", list.get(position));
        // A mark other than 0 or 1 leaves "from" unset in the bundle.
        switch (mark) {
            case 0:
                bundle.putInt("from", 301);
                break;
            case 1:
                bundle.putInt("from", 305);
                break;
        }
        startActivity(getActivity(), HousePublishActivity.class, bundle);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            // A 10010 message reloads from page 1 without showing the progress dialog.
            case 10010:
                onRefreshing();
                break;
        }
    }

    @Override
    public void execute(int pos, Integer value) {
        // The tab is stored on every callback, but only position 3009 reloads; other positions
        // only change what later refreshes and taps use.
        mark = value;
        if (pos == 3009) {
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
        }
    }

    public void onRefreshing() {
        page = 1;
        // Clearing and re-rendering the empty list before the request drops stale rows at once and
        // makes onLoadMore count from zero again.
        list.clear();
        vu.setDate(list);
        switch (mark) {
            case 0:
                houseingPresenter.getShWaitReleaseList(0);
                break;
            case 1:
                houseingPresenter.shReviewList(0);
                break;
        }
    }

    /**
     * With 20 houses loaded, page becomes 20 / 10 + 1 = 3; the tab switch matches onRefreshing so
     * the next page comes from the same tab.
     */
    public void onLoadMore() {
        // Page is set from the houses already loaded before the request because getJson reads it
        // when the request is built.
        page = list.size() / 10 + 1;
        switch (mark) {
            case 0:
                houseingPresenter.getShWaitReleaseList(0);
                break;
            case 1:
                houseingPresenter.shReviewList(0);
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int type) {
        return new HashMap<>();
    }

    @Override
    public JSONObject getJson(int type) {
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page + "");
        JsonUtils.putJosnString(json, "pageSize", "10");
        // Review filters are added only on tab 1: reviewStatusList is always ["4"], and
        // reviewTypeList gets "1" only when type is 0; otherwise it is sent empty.
        if (mark == 1) {
            JSONArray jsonArray = JsonUtils.getJsonArray();
            JSONArray jsonArray2 = JsonUtils.getJsonArray();
            jsonArray.put("4");
            if (type == 0) {
                jsonArray2.put("1");
            }
            JsonUtils.putJosnString(json, "reviewStatusList", jsonArray);
            JsonUtils.putJosnString(json, "reviewTypeList", jsonArray2);
        }

        return json;
    }

    @Override
    public void dismissLoading() {
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Stops the pull-to-refresh animation for both refreshes and loads of more.
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int mark, Object obj) {
        // Results that arrive after the view is gone are dropped.
        if (vu == null) {
            return;
        }
        // This mark is the result kind from the presenter, shadowing the tab field; only kind 0
        // appends rows.
        switch (mark) {
            case 0:
                List<HouseModel> newList = (List<HouseModel>) obj;
                for (HouseModel houseModel : newList) {
                    list.add(houseModel);
                }

                // A full page of 10 enables pulling up for more; a shorter page, such as 7 rows,
                // means the end was reached, so only refresh stays on.
                if (newList.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                if (newList.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(list);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onDestroyVu() {
        // Unregistered before the base teardown so onEvent stops receiving messages once the view
        // is torn down.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
