/*
 * Shows a paged list of houses under review, with two tabs and two modes. The mode comes from the
 * from argument, 100 by default or 300. The tab index comes from either title menu, and together
 * they choose the presenter call in getDate. Refresh resets to page 1 and clears the list.
 * Load-more works out the next page from the rows held. showData appends each page and allows
 * load-more only after a full page of 10. Bus event 10009 forces a refresh.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.activitys.HousePublishActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.RefreshListView;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusHouseExamineFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 发现_房源审核
 */
public class FocusHouseExamineFragment extends BaseFragment<FocusHouseExamineFu> implements
        FromCallBack<Integer>, AdapterView.OnItemClickListener, NetCallBack, RefreshListView.OnRefreshingListener {

    private HousingPresenter housingPresenter;
    private List<HouseModel> houseList = new ArrayList<>();
    /**
     * Selected tab index, set from either title menu; getDate and onItemClick branch on it.
     */
    private int index = 0;
    /**
     * 1-based page, sent as currentPage in getMap.
     */
    private int page = 1;
    /**
     * Mode code. It stays 100 when no arguments are passed, and only 100 and 300 load data.
     */
    private int from = 100;

    @Override
    protected void onBindVu() {
        // Registered here and unregistered in onDestroyVu, which ties the onEvent subscription to
        // the view's lifetime.
        bus.register(this);
        housingPresenter = new HousingPresenter(getActivity(), this);
        // The spinner shown here is dismissed in dismissLoading.
        ProgressDialog.getInstance(getActivity()).Show();
        //数据初始化
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from");
            vu.showView(from);
        }
        //初始化Menu
        vu.title.setMenuList(StaticDate.getFousExamineMenu(getActivity()), 0);
    }

    @Override
    protected void onBindListener() {
        vu.title.setOnItemClick(this, 1);
        vu.titleTop.setOnItemClick(this, 0);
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
        return FocusHouseExamineFu.class;
    }


    /**
     * 接口获取
     */
    public void getDate() {
        switch (from) {
            case 100:
                switch (index) {
                    case 0:
                        housingPresenter.pageByReviewType(0);
                        // Mode 100 sets the adapter code together with the request: 100 for tab 0
                        // and 108 for tab 1. Mode 300 leaves the adapter code as it was.
                        vu.adapter.setFrom(100);
                        break;
                    case 1:
                        housingPresenter.reviewRecordList(2);
                        vu.adapter.setFrom(108);
                        break;
                }
                break;
            case 300:
                switch (index) {
                    case 0:
                        housingPresenter.oldPageByReviewType(0);
                        break;
                    case 1:
                        housingPresenter.oldReviewRecordList(2);
                        break;
                }
                break;
        }
    }

    @Override
    public void fromExecute(int from, int sign, Integer pos) {
        // The menu position becomes the tab index. Which title menu sent it is ignored, and the
        // list restarts from page 1.
        index = pos;
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    /**
     * 事件总线消息
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getWhat() == 10009) {
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle bundle = new Bundle();
        // pos indexes houseList directly, so the list view must show houseList in the same order.
        bundle.putSerializable("model", houseList.get(pos));
        // Only mode 100 opens the publish screen, with from 106 for tab 0 and from 19 for tab 1;
        // in mode 300 a tap opens nothing.
        switch (from) {
            case 100:
                switch (index) {
                    case 0:
                        bundle.putInt("from", 106);
                        break;
                    case 1:
                        bundle.putInt("from", 19);
                        break;
                }
                startActivity(getActivity(), HousePublishActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefreshing() {
        page = 1;
        // Showing the empty list before the request removes the old rows at once.
        if (houseList.size() != 0) houseList.clear();
        vu.setDate(houseList, index);
        getDate();
    }


    @Override
    public void onLoadMore() {
        // Works out the page from the rows held, with a page size of 10. For example, 20 rows give
        // page 3, and 25 rows also give page 3.
        page = houseList.size() / 10 + 1;
        getDate();
    }


    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();

    }

    @Override
    public Map<String, String> getMap(int key) {
        // Every request sends the page and the fixed size of 10 that onLoadMore and showData
        // assume.
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page + "");
        map.put("pageSize", 10 + "");
        // Key 0 adds reviewType 1 and key 1 adds reviewType 2; any other key sends only the paging
        // fields.
        switch (key) {
            case 0:
                map.put("reviewType", "1");
                break;
            case 1:
                map.put("reviewType", "2");
                break;
        }
        return map;
    }


    @Override
    public JSONObject getJson(int key) {
        return null;
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // Skips UI work once the view is gone; otherwise it stops the spinner and ends the pull
        // gesture.
        if (vu == null) return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int sign, Object obj) {
        if (vu == null) return;
        switch (sign) {
            case 0:
            case 1:
            case 2:
                List<HouseModel> models = (List<HouseModel>) obj;
                for (HouseModel model : models) houseList.add(model);
                // A full page of 10 suggests more data, so both pull directions are allowed; a
                // shorter page allows refresh only, and an empty one also shows a toast.
                if (models.size() == 10) vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                else vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                if (models.size() == 0) toastUtils.showToast(getActivity(), "暂无更多信息");
                vu.setDate(houseList, index);
                break;
        }
    }
}
