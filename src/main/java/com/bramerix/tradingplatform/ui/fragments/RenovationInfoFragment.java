/*
 * Loads the renovation images of one house and adds each response to a single list shown by the
 * view. The "from" argument picks the request: 100 and 200 ask by the boutique house id with which
 * code 0, and 300 asks by the second-hand house id with which code 1. getMap answers each code
 * with the matching id from the house model. Pull-down clears the list and asks again. Pull-up
 * asks once more and appends what comes back.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.RefreshListView;
import com.bramerix.tradingplatform.ui.views.fragment_views.RenovationInfoFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RenovationInfoFragment extends BaseFragment<RenovationInfoFu> implements AdapterView.OnItemClickListener, NetCallBack, RefreshListView.OnRefreshingListener {

    private HousingPresenter housingPresenter;
    private List<ImagesModel> list = new ArrayList<>();
    /**
     * This default is replaced by the "from" argument in onBindVu; only 100, 200 and 300 start a
     * request.
     */
    private int from = 100;
    private int page = 1;
    /**
     * getMap reads the house id from this model for both request codes.
     */
    private HouseModel houseModel;

    //======================================================生命周期=============================================================
    @Override
    protected void onBindVu() {
        this.housingPresenter = new HousingPresenter(getActivity(), this);
        // Shown before the first request and dismissed in dismissLoading.
        ProgressDialog.getInstance(getActivity()).Show();
        // The arguments must carry "from" and "model"; neither the bundle nor houseModel is
        // checked for null before use.
        Bundle b = getArguments();
        this.from = b.getInt("from");
        this.houseModel = (HouseModel) b.getSerializable("model");
        // For 100 and 200 the request is the same; 300 asks by the second-hand id; any other value
        // sends no request.
        switch (from) {
            case 100:
            case 200:
                housingPresenter.RenovationList(0);
                break;
            case 300:
                housingPresenter.renovationListByShId(1);
                break;
        }
    }

    @Override
    protected void onBindListener() {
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
        return RenovationInfoFu.class;
    }


    //======================================================自定义=============================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public Map<String, String> getMap(int which) {
        Map<String, String> map = new HashMap<>();
        switch (which) {
            case 0:
                // Which code 0 sends the boutique id and code 1 the second-hand id, matching the
                // presenter calls in onBindVu.
                map.put("boutiqueHouseId", houseModel.getBoutiqueHouseId());
                break;
            case 1:
                map.put("shHouseId", houseModel.getShHouseId());
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int which) {
        return null;
    }

    @Override
    public void onRefreshing() {
        page = 1;
        // The shown list is emptied at once, before the new data arrives, so old images do not
        // stay on screen.
        if (list.size() != 0) {
            list.clear();
        }
        vu.setList(list);
        switch (from) {
            case 100:
            case 200:
                housingPresenter.RenovationList(0);
                break;
            case 300:
                housingPresenter.renovationListByShId(1);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Load more sends the same request as the first load, with its which code chosen by from.
        page++;
        switch (from) {
            case 100:
            case 200:
                housingPresenter.RenovationList(0);
                break;
            case 300:
                housingPresenter.renovationListByShId(1);
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // The response may arrive when no view is bound; in that case nothing is done.
        if (vu == null) return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int which, Object o) {
        if (vu == null) return;
        switch (which) {
            case 0:
            // Both request codes return an ImagesModel and are handled the same way.
            case 1:
                ImagesModel model = (ImagesModel) o;
                // Images are appended, so a refresh depends on onRefreshing having cleared the
                // list first.
                for (ImagesModel mod : model.imageList) {
                    list.add(mod);
                }
                // Exactly 10 images allows pull-up for more; for example, 4 images leaves only
                // pull-down refresh.
                if (model.imageList.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                // An empty response shows a toast but still redraws the list.
                if (model.imageList.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setList(list);
                break;
        }
    }
}
