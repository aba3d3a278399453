/*
 * Lists houses under review beneath a title menu of review variants, paging ten at a time with
 * pull-to-refresh and load-more. The "from" argument chooses the request family: 100 uses
 * pageReview and 300 uses shReviewList. The menu index kept in titleIndex chooses which of the
 * three variants is requested. getJson builds each request body from the shared page field, and
 * showData appends the results to houseList. Tapping an item opens HousePublishActivity, and an
 * image change for that item comes back through the event bus and is patched in place.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.activitys.HousePublishActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusExamineFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重点审核
 */

public class FocusExamineFragment extends BaseFragment<FocusExamineFu>
        implements AdapterView.OnItemClickListener, NetCallBack, VuCallBack<Integer> {

    /**
     * Selected menu index, set by execute. Until then it is -1, which matches no case in
     * onRefreshing or onLoadMore, so no request is sent.
     */
    private int titleIndex = -1;
    /**
     * Stays 0 when no arguments are given; only 100 and 300 lead to requests or to a from value in
     * onItemClick.
     */
    private int from = 0;
    //查看的item 位置
    private int lookIndex;

    /**
     * Houses from every loaded page, in order; lookIndex and the list view positions index into
     * it.
     */
    private List<HouseModel> houseList = new ArrayList<>();
    private HousingPresenter presenter;
    private int page = 1;

    @Override
    protected void onBindVu() {

        bus.register(this);
        presenter = new HousingPresenter(getActivity(), this);

        Bundle extras = getArguments();

        if (extras != null) {
            from = extras.getInt("from");
        }

        ProgressDialog.getInstance(getActivity()).Show();
        // onBindVu itself sends no request: loading starts when execute receives model 3009 or the
        // user pulls the list.
        vu.title.setMenuList(StaticDate.getExamineMenu(getActivity()), 1);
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
        return FocusExamineFu.class;
    }

    @Override
    public void execute(int model, Integer o) {
        titleIndex = o;
        switch (model) {
            case 3009:
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        lookIndex = position;

        Bundle bundle = new Bundle();
        bundle.putSerializable("model", houseList.get(lookIndex));
        switch (from) {
            case 100:
                bundle.putInt("from", 107);
                break;
            case 300:
                bundle.putInt("from", 304);
                break;
        }

        startActivity(getActivity(), HousePublishActivity.class, bundle);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 10015:
                houseList.get(lookIndex).image = (ImagesModel) message.getObj();
                vu.setDate(houseList, titleIndex);
                vu.lvDate.setSelection(lookIndex);
                break;

        }
    }

    /**
     * Resets to page one and clears the list, drawing it empty before the new request. The request
     * is chosen first by from, then by titleIndex 0, 1 or 2.
     */
    public void onRefreshing() {
        page = 1;

        if (houseList.size() != 0) {
            houseList.clear();
        }
        vu.setDate(houseList, titleIndex);

        switch (from) {
            case 100:
                switch (titleIndex) {
                    case 0:
                        presenter.pageReview(0);
                        break;
                    case 1:
                        presenter.pageReview(1);
                        break;
                    case 2:
                        presenter.pageReview(2);
                        break;
                }

                break;
            case 300:
                switch (titleIndex) {
                    case 0:
                        presenter.shReviewList(0);
                        break;
                    case 1:
                        presenter.shReviewList(1);
                        break;
                    case 2:
                        presenter.shReviewList(2);
                        break;
                }

                break;
        }
    }

    /**
     * Example: 20 houses loaded gives page 20 / 10 + 1 = 3; the request variant is chosen the same
     * way as in onRefreshing.
     */
    public void onLoadMore() {

        // getJson reads page when the request is built, so it is set first from the houses
        // already loaded.
        page = houseList.size() / 10 + 1;

        switch (from) {
            case 100:
                switch (titleIndex) {
                    case 0:
                        presenter.pageReview(0);
                        break;
                    case 1:
                        presenter.pageReview(1);
                        break;
                    case 2:
                        presenter.pageReview(2);
                        break;
                }

                break;
            case 300:
                switch (titleIndex) {
                    case 0:
                        presenter.shReviewList(0);
                        break;
                    case 1:
                        presenter.shReviewList(1);
                        break;
                    case 2:
                        presenter.shReviewList(2);
                        break;
                }

                break;
        }

    }

    @Override
    public JSONObject getJson(int model) {

        // reviewStatusList always holds "1" and "2", while reviewTypeList depends on the variant:
        // 0 gives "1" and "2", 1 gives "1", 2 gives "2", and any other model sends an empty list.
        // Example: model 2 on page 1 sends currentPage 1, pageSize 10 and a reviewTypeList holding
        // only "2".
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page);
        JsonUtils.putJosnString(json, "pageSize", 10);

        JSONArray jsonArray = JsonUtils.getJsonArray();
        JSONArray jsonArray1 = JsonUtils.getJsonArray();
        jsonArray.put("1");
        jsonArray.put("2");

        switch (model) {
            case 0:
                jsonArray1.put("1");
                jsonArray1.put("2");
                break;
            case 1:
                jsonArray1.put("1");
                break;
            case 2:
                jsonArray1.put("2");
                break;
        }
        JsonUtils.putJosnString(json, "reviewStatusList", jsonArray);
        JsonUtils.putJosnString(json, "reviewTypeList", jsonArray1);

        return json;
    }

    @Override
    public Map<String, String> getMap(int model) {

        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
        if (vu == null) {
            return;
        }

        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int model, Object o) {
        if (vu == null) {
            return;
        }


        List<HouseModel> list = (List<HouseModel>) o;
        for (HouseModel houseModel : list) {
            houseList.add(houseModel);
        }

        if (list.size() == 10) {
            vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        if (list.size() == 0) {
            toastUtils.showToast(getActivity(), "暂无更多信息");
        }

        vu.setDate(houseList, titleIndex);
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }

}
