/*
 * Shows a paged, pull-to-refresh list of houses, with region, price and door-model filters and a
 * long-press take-down that asks for a remark. The `from` argument controls four things: which
 * presenter call loads the list, what state code goes into the request JSON, where a tap leads,
 * and whether long-press does anything. The presenter pulls request parameters back through getMap
 * and getJson, which read page, lowerIndex and the filter models. It returns results to showData
 * under the same flag: 0 for a page, 1 or 2 for a take-down, and 1001 for districts. Only one
 * filter panel sits in vu.frameHome at a time. Closing a panel nulls its field and recomputes the
 * menu marks.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.HousePublishActivity;
import com.bramerix.tradingplatform.ui.dialog.EdittextDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.own.SearchPriceView;
import com.bramerix.tradingplatform.ui.own.SearchRegionView;
import com.bramerix.tradingplatform.ui.own.SearchTypeView;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.RefreshListView;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusMyHouseFu;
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

public class FocusMyHouseFragment extends BaseFragment<FocusMyHouseFu> implements VuCallBack<Integer>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RefreshListView.OnRefreshingListener, NetCallBack, FromCallBack {
    /**
     * Defaults to 104 when no arguments are given. If a bundle exists without the key, getInt
     * yields 0, which matches no case in getNetWork, so nothing is requested.
     */
    private int from = 104;
    private HousingPresenter houseingPresenter;
    /**
     * 搜索
     */
    private SearchRegionView searchRegionView;
    private SearchPriceView searchPriceView;
    private SearchTypeView searchTypeView;
    /**
     * Menu entries are indexed 0 for region, 1 for price and 2 for type, both in execute and in
     * showSelectSearch.
     */
    private List<MenuModel> searchList;
    /**
     * Both region indices stay -1 until a region is picked. getJson sends a region filter only
     * when both are non-negative.
     */
    private int regionGroup = -1;
    private int regionChild = -1;
    /**
     * Filled lazily from the 1001 districts response with the entry matching the stored city id,
     * then reused on later openings.
     */
    private SearchModel searchRegionDate;
    /**
     * 价格
     */
    private SearchModel searchPriceDate;
    /**
     * 类型
     */
    private SearchModel searchTypeDate;
    /**
     * One-based page number sent as currentPage. onRefreshing resets it and onLoadMore increments
     * it.
     */
    private int page = 1;
    /**
     * Holds every page loaded so far. Click positions, lowerIndex and take-downs all index into
     * this list.
     */
    private List<HouseModel> list = new ArrayList<>();
    /**
     * Position of the last long-pressed row. fromExecute, getMap flags 1 and 2, and showData all
     * read it, so it must still point at the same row when the take-down response arrives.
     */
    private int lowerIndex;

    @Override
    protected void onBindVu() {
        // Registration here is balanced by unregister in onDestroyVu, so onEvent only fires while
        // the view exists.
        bus.register(this);
        houseingPresenter = new HousingPresenter(getActivity(), this);
        searchList = StaticDate.getEndReleaseMenu(getActivity());
        vu.setMenu(searchList);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from");
        }
        // The dialog shown here is hidden by dismissLoading once the presenter finishes.
        ProgressDialog.getInstance(getActivity()).Show();
        getNetWork();
    }

    @Override
    protected void onBindListener() {
        vu.lvDate.setOnItemClickListener(this);
        vu.lvDate.setOnItemLongClickListener(this);
        vu.title.setClickListener(this);
        // Pull-down leads to onRefreshing and pull-up to onLoadMore. showData switches the mode so
        // that pull-up is only possible after a full page.
        vu.ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                LogUtil.e("cl", "onLoadMoreBegin==>" + ptrFrameLayout);
                onLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                LogUtil.e("cl", "onRefreshBegin==>" + ptrFrameLayout);

                onRefreshing();
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return FocusMyHouseFu.class;
    }

    /**
     * Every call passes flag 0, so the parameters come from getMap/getJson case 0 and the result
     * lands in showData case 0.
     */
    private void getNetWork() {
        switch (from) {
            case 104:
            case 105:
                houseingPresenter.pageByState(0);
                break;
            case 302:
            case 303:
                houseingPresenter.shPageByState(0);
                break;
            case 404:
                houseingPresenter.getBoutiqueHouseFollowList(0);
                break;
            case 405:
                houseingPresenter.getShHouseFollowList(0);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", list.get(position));
        switch (from) {
            case 104:
                bundle.putInt("from", 100);
                startActivity(getActivity(), HouseDetailsActivity.class, bundle);
                break;
            case 105:
            case 303:
                bundle.putInt("from", from);
                startActivity(getActivity(), HousePublishActivity.class, bundle);
                break;
            case 302:
                bundle.putInt("from", 300);
                startActivity(getActivity(), HouseDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        lowerIndex = position;
        switch (from) {
            case 104:
            case 302:
                new EdittextDialog(getActivity(), "下架说明", "确定", this, 0).show();
                break;

        }
        return true;
    }

    @Override
    public void execute(int what, Integer from) {
        switch (what) {
            case 3011:
                switch (from) {
                    case 0:
                        if (searchRegionDate == null) {
                            switch (this.from) {
                                case 105:
                                case 104:
                                    houseingPresenter.ListDistricts(1001);
                                    break;
                                case 302:
                                case 303:
                                    houseingPresenter.shListDistricts(1001);
                                    break;
                            }
                        } else {
                            // Any open panel is dropped first, so the show methods below always
                            // start from an empty frame.
                            cleanShowView();
                            showSearchRegionDialog();
                        }
                        break;
                    case 1:
                        cleanShowView();
                        showSearchPriceDialog();
                        break;
                    case 2:
                        cleanShowView();
                        showSearchTypeDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void fromExecute(int what, int status, Object obj) {
        switch (what) {
            case 3017:
                list.get(lowerIndex).setExplain((String) obj);
                ProgressDialog.getInstance(getActivity()).Show();
                switch (from) {
                    case 104:
                        houseingPresenter.unPublish(1);
                        break;
                    case 302:
                        houseingPresenter.shUnPublish(2);
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        switch (event.getWhat()) {
            // An external 10010 message reloads from the first page.
            case 10010:
                onRefreshing();
                break;
        }
    }

    @Override
    public void onRefreshing() {
        page = 1;
        list.clear();
        vu.setDate(list);
        getNetWork();
    }

    @Override
    public void onLoadMore() {
        page++;
        getNetWork();
    }

    @Override
    public Map<String, String> getMap(int HttpFlag) {
        Map<String, String> map = new HashMap<>();
        switch (HttpFlag) {
            case 0:
                map.put("currentPage", page + "");
                map.put("pageSize", "10");
                break;
            case 1:
                map.put("houseId", list.get(lowerIndex).getBoutiqueHouseId());
                map.put("remark", list.get(lowerIndex).getExplain());
                break;
            case 2:
                map.put("houseId", list.get(lowerIndex).getShHouseId());
                map.put("remark", list.get(lowerIndex).getExplain());
                break;

        }
        return map;
    }

    @Override
    public JSONObject getJson(int HttpFlag) {
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page + "");
        JsonUtils.putJosnString(json, "pageSize", "10");
        switch (from) {
            case 104:
                JsonUtils.putJosnString(json, "boutiqueState", "5");
                break;
            case 105:
                JsonUtils.putJosnString(json, "boutiqueState", "7");
                break;
            case 303:
                JsonUtils.putJosnString(json, "boutiqueState", "7");
                break;
            case 302:
                JsonUtils.putJosnString(json, "boutiqueState", "5");
                break;

        }
        // With regionGroup 1 and regionChild 2, tradeAreaId takes the id of the third child of the
        // second group. Groups other than 0 and 1 add nothing.
        if (searchRegionDate != null && regionGroup >= 0 && regionChild >= 0) {
            if (regionGroup == 0) {
                JsonUtils.putJosnString(json, "districtId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            } else if (1 == regionGroup) {
                JsonUtils.putJosnString(json, "tradeAreaId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            }
        }
        // The isCheck flags are set by showSelectSearch, so price and type filters are sent only
        // after it has seen a selection.
        if (searchPriceDate != null && searchPriceDate.isCheck()) {
            JsonUtils.putJosnString(json, "prices", getPriceJSONArray());
        }
        if (searchTypeDate != null && searchTypeDate.isCheck()) {
            JsonUtils.putJosnString(json, "doorModels", getTypeJSONArray());
        }
        return json;
    }

    @Override
    public void dismissLoading() {
        // A response can arrive after the view is destroyed, and this guard skips UI work then.
        // refreshComplete ends either pull animation.
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showData(int HttpFlag, Object obj) {
        if (vu == null) {
            return;
        }
        switch (HttpFlag) {
            case 0:
                List<HouseModel> sonList = (List<HouseModel>) obj;
                for (HouseModel model : sonList) {
                    this.list.add(model);
                }
                // A full page of 10 enables pull-up loading. A page of 7 switches to refresh only,
                // since no further page is assumed.
                if (sonList.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                // An empty page leaves the list unchanged and shows the no-more-info toast.
                if (sonList.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(list);
                break;
            case 1:
            case 2:
                // Shows the server message, drops the row at lowerIndex and keeps the scroll
                // position near it.
                toastUtils.showToast(getActivity(), obj.toString());
                list.remove(lowerIndex);
                vu.setDate(list);
                vu.lvDate.setSelection(lowerIndex);
                break;
            case 1001:
                List<SearchModel> searchModels = (List<SearchModel>) obj;
                for (SearchModel model : searchModels) {
                    // If several entries match, the last one wins. If none match, the field keeps
                    // its previous value before the panel opens.
                    if (sp.getValue(SharedPreferencesUtil.city_id).equals(model.getId())) {
                        this.searchRegionDate = model;
                    }
                }
                showSearchRegionDialog();
                break;
        }
    }

    private boolean isShowView() {
        return searchRegionView != null || searchPriceView != null || searchTypeView != null;
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }

    /**
     * Returns early when no panel is open. Otherwise it empties the frame and forgets all three
     * views, so the next panel can be created fresh.
     */
    private void cleanShowView() {
        if (searchRegionView == null && searchPriceView == null && searchTypeView == null) {
            return;
        }
        vu.frameHome.removeAllViews();
        if (searchRegionView != null) {
            searchRegionView = null;
        }
        if (searchPriceView != null) {
            searchPriceView = null;
        }
        if (searchTypeView != null) {
            searchTypeView = null;
        }
    }

    /**
     * 显示小区板块
     */
    private void showSearchRegionDialog() {
        vu.frameHome.removeAllViews();
        showSelectSearch(0);
        searchRegionView = new SearchRegionView(getActivity(), searchRegionDate);
        searchRegionView.setCallBack(new SearchRegionView.SearchCallBack() {
            @Override
            public void onSearchCallBack(int status, int g, int c, SearchModel model) {
                // A negative group means the panel closed without a choice. Either way the panel
                // is removed and the marks are recomputed with -1.
                if (g >= 0) {
                    regionGroup = g;
                    regionChild = c;
                    searchRegionDate = model;
                    ProgressDialog.getInstance(getActivity()).Show();
                    onRefreshing();
                }
                vu.frameHome.removeAllViews();
                searchRegionView = null;
                showSelectSearch(-1);
            }
        }, 0);
        vu.frameHome.addView(searchRegionView);
    }

    /**
     * 显示户型
     */
    private void showSearchTypeDialog() {
        // The default model is created once and reused, so earlier choices reappear when the panel
        // reopens.
        if (searchTypeDate == null) {
            searchTypeDate = StaticDate.getSearchType();
        }
        // execute clears views first, so this is null there. The check only prevents a second copy
        // in the frame.
        if (searchTypeView == null) {
            showSelectSearch(2);
            searchTypeView = new SearchTypeView(getActivity(), searchTypeDate);
            searchTypeView.setCallBack(new SearchTypeView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int status, boolean isSearch, SearchModel model) {
                    if (isSearch) {
                        searchTypeDate = model;
                        ProgressDialog.getInstance(getActivity()).Show();
                        onRefreshing();
                    }
                    vu.frameHome.removeAllViews();
                    searchTypeView = null;
                    showSelectSearch(-1);
                }
            }, 0);
            vu.frameHome.addView(searchTypeView);
        }
    }

    /**
     * 显示价格
     */
    private void showSearchPriceDialog() {
        // Same lazy default as the type model, so price choices persist across openings.
        if (searchPriceDate == null) {
            searchPriceDate = StaticDate.getSearchPrice();
        }
        if (searchPriceView == null) {
            showSelectSearch(1);
            searchPriceView = new SearchPriceView(getActivity(), searchPriceDate);
            searchPriceView.setCallBack(new SearchPriceView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int status, boolean isSearch, SearchModel model) {
                    if (isSearch) {
                        searchPriceDate = model;
                        ProgressDialog.getInstance(getActivity()).Show();
                        onRefreshing();
                    }
                    vu.frameHome.removeAllViews();
                    searchPriceView = null;
                    showSelectSearch(-1);
                }
            }, 0);
            vu.frameHome.addView(searchPriceView);
        }
    }

    /**
     * 判断菜单的子视图有无选中
     */
    private void showSelectSearch(int index) {
        boolean isRegionCheck = false;
        if (searchRegionDate != null) {
            for (SearchModel model : searchRegionDate.searchList) {
                for (SearchModel m : model.searchList) {
                    if (m.isCheck()) {
                        isRegionCheck = true;
                    }
                }
            }
            searchRegionDate.setCheck(isRegionCheck);
        }
        searchList.get(0).setCheck(isRegionCheck);
        boolean isPriceCheck = false;
        if (searchPriceDate != null) {
            for (SearchModel model : searchPriceDate.searchList) {
                // The custom key and remark count only inside the loop, so an empty option list
                // leaves price unmarked.
                if (model.isCheck() || !StringUtils.isEmpty(searchPriceDate.getKey()) || !StringUtils.isEmpty(searchPriceDate.getRemark())) {
                    isPriceCheck = true;
                }
            }
            searchPriceDate.setCheck(isPriceCheck);
        }
        searchList.get(1).setCheck(isPriceCheck);
        boolean isTypeCheck = false;
        if (searchTypeDate != null) {
            for (SearchModel model : searchTypeDate.searchList) {
                if (model.isCheck()) {
                    isTypeCheck = true;
                }
            }
            searchTypeDate.setCheck(isTypeCheck);
        }
        searchList.get(2).setCheck(isTypeCheck);
        if (index >= 0) {
            searchList.get(index).setCheck(true);
        }
        vu.setMenu(searchList);
    }

    /**
     * 获取价格数组json
     */
    private JSONArray getPriceJSONArray() {
        JSONArray priceArray = JsonUtils.getJsonArray();
        if (!StringUtils.isEmpty(searchPriceDate.getKey()) || !StringUtils.isEmpty(searchPriceDate.getRemark())) {
            JSONObject json = JsonUtils.getJson();
            JsonUtils.putJosnString(json, "minPrice", StringUtils.isEmpty(searchPriceDate.getKey()) ? "0" : searchPriceDate.getKey());
            if (!StringUtils.isEmpty(searchPriceDate.getRemark())) {
                JsonUtils.putJosnString(json, "maxPrice", searchPriceDate.getRemark());
            }
            priceArray.put(json);
        }
        for (SearchModel m : searchPriceDate.searchList) {
            if (m.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                JsonUtils.putJosnString(json, "minPrice", StringUtils.isEmpty(m.getKey()) ? "0" : m.getKey());
                if (!StringUtils.isEmpty(m.getRemark())) {
                    JsonUtils.putJosnString(json, "maxPrice", m.getRemark());
                }
                priceArray.put(json);
            }
        }
        LogUtil.e("cl", "priceArray==>" + priceArray);
        return priceArray;
    }

    /**
     * 获取户型数组json
     */
    private JSONArray getTypeJSONArray() {
        JSONArray typeArray = JsonUtils.getJsonArray();
        for (SearchModel m : searchTypeDate.searchList) {
            if (m.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                if (!StringUtils.isEmpty(m.getKey())) {
                    JsonUtils.putJosnString(json, "minDoorModel", m.getKey());
                } else {
                    JsonUtils.putJosnString(json, "maxDoorModel", m.getRemark());
                }
                typeArray.put(json);
            }
        }
        return typeArray;
    }
}
