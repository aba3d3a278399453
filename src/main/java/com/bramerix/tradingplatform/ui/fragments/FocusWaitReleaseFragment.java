/*
 * Lists houses for one of four title-menu tabs, loads them page by page through HousingPresenter
 * and opens a details or publish screen for a tapped house. The title menu, pull-to-refresh and
 * the event bus all lead into onRefreshing or onLoadMore. Those methods choose the presenter call
 * and its argument from mark. getJson turns its type argument into paging fields plus state or
 * review filters, and showData appends each returned page to houseList. mark must be set before a
 * refresh so the right tab loads, and houseList must match the rows so taps resolve to the right
 * house.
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
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.HousePublishActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusWaitReleaseFu;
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

public class FocusWaitReleaseFragment extends BaseFragment<FocusWaitReleaseFu> implements VuCallBack<Integer>, AdapterView.OnItemClickListener, NetCallBack {

    private HousingPresenter housingPresenter;
    /**
     * Houses shown, in display order; tap positions index straight into it.
     */
    private List<HouseModel> houseList = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; reset on refresh and recomputed on load more.
     */
    private int page = 1;
    /**
     * Tab index, 0 until execute sets it; read by refresh, load more and tap handling.
     */
    private int mark;

    @Override
    protected void onBindVu() {
        // Registered so onEvent receives 10020 refresh messages; onDestroyVu unregisters it.
        bus.register(this);
        housingPresenter = new HousingPresenter(getActivity(), this);

        // No request is issued here; dismissLoading closes the dialog after the first load started
        // through execute.
        ProgressDialog.getInstance(getActivity()).Show();
        vu.title.setMenuList(StaticDate.getWaitReleaseMenu(getActivity()), 0);
    }

    @Override
    protected void onBindListener() {
        vu.title.setOnItemClick(this);
        vu.lvDate.setOnItemClickListener(this);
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
        return FocusWaitReleaseFu.class;
    }

    @Override
    public void execute(int pos, Integer value) {
        // The tab is stored on every callback, but only position 3009 shows the dialog and
        // reloads.
        mark = value;
        if (pos == 3009) {
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", houseList.get(position));
        // Sign "1" opens HouseDetailsActivity with from 103, and sign "2" opens
        // HousePublishActivity with 102 on tab 1 and 101 on other tabs. Any other sign does
        // nothing, and "1".equals keeps a null sign from throwing.
        if ("1".equals(houseList.get(position).getSign())) {
            bundle.putInt("from", 103);
            startActivity(getActivity(), HouseDetailsActivity.class, bundle);
        } else if ("2".equals(houseList.get(position).getSign())) {
            if (mark == 1) {
                bundle.putInt("from", 102);
                startActivity(getActivity(), HousePublishActivity.class, bundle);
            } else {
                bundle.putInt("from", 101);
                startActivity(getActivity(), HousePublishActivity.class, bundle);
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 10020:
                // Unlike pull-to-refresh, a 10020 event shows the progress dialog before
                // reloading.
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;
        }
    }


    public void onRefreshing() {
        page = 1;
        // Clearing and re-rendering the empty list before the request drops stale rows and resets
        // the count that onLoadMore pages from.
        if (houseList.size() != 0) {
            houseList.clear();
        }
        vu.setDate(houseList);
        // Tab 1 alone uses pageReview(3); tabs 0, 2 and 3 call pageWaitRelease with 0, 1 and 2;
        // any other mark sends no request.
        switch (mark) {
            case 0:
                housingPresenter.pageWaitRelease(0);
                break;
            case 1:
                housingPresenter.pageReview(3);
                break;
            case 2:
                housingPresenter.pageWaitRelease(1);
                break;
            case 3:
                housingPresenter.pageWaitRelease(2);
                break;
        }
    }

    /**
     * With 30 houses loaded, page becomes 30 / 10 + 1 = 4; the cases below mirror onRefreshing so
     * the next page comes from the same tab.
     */
    public void onLoadMore() {
        // Page is set from the houses already loaded before the request because getJson reads it.
        page = houseList.size() / 10 + 1;
        switch (mark) {
            case 0:
                housingPresenter.pageWaitRelease(0);
                break;
            case 1:
                housingPresenter.pageReview(3);
                break;
            case 2:
                housingPresenter.pageWaitRelease(1);
                break;
            case 3:
                housingPresenter.pageWaitRelease(2);
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int mark) {
        return new HashMap<String, String>();
    }

    @Override
    public JSONObject getJson(int type) {
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page + "");
        JsonUtils.putJosnString(json, "pageSize", "10");
        JSONArray jsonArray = JsonUtils.getJsonArray();

        // Type 0 asks for boutique states "1" and "2", type 1 only "2" and type 2 only "1". Type 3
        // instead sends review status "4" with review type "1", and any other type sends only the
        // paging fields.
        switch (type) {
            case 0:
                jsonArray.put("1");
                jsonArray.put("2");
                JsonUtils.putJosnString(json, "boutiqueStateList", jsonArray);
                break;
            case 1:
                jsonArray.put("2");
                JsonUtils.putJosnString(json, "boutiqueStateList", jsonArray);
                break;
            case 2:
                jsonArray.put("1");
                JsonUtils.putJosnString(json, "boutiqueStateList", jsonArray);
                break;
            case 3:
                JSONArray jsonArray2 = JsonUtils.getJsonArray();
                jsonArray2.put("1");
                jsonArray.put("4");
                JsonUtils.putJosnString(json, "reviewStatusList", jsonArray);
                JsonUtils.putJosnString(json, "reviewTypeList", jsonArray2);
                break;
        }
        return json;
    }

    @Override
    public void dismissLoading() {
        // Nothing is done once the view is gone.
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }


    @Override
    public void showData(int mark, Object obj) {
        if (vu == null) {
            return;
        }
        // The mark parameter shadows the tab field and is ignored; every result is cast to a list
        // of HouseModel.
        List<HouseModel> newList = (List<HouseModel>) obj;
        for (HouseModel houseModel : newList) {
            houseList.add(houseModel);
        }

        // A full page of 10 enables load more; a short page, such as 3 houses, means the end was
        // reached, so only refresh stays on.
        if (newList.size() == 10) {
            vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        if (newList.size() == 0) {
            toastUtils.showToast(getActivity(), "暂无更多信息");
        }
        vu.setDate(houseList);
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
