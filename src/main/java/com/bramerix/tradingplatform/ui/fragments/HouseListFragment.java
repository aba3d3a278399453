/*
 * Shows a paged, filterable list of houses whose request body and detail-screen mode depend on the
 * integer "from" argument. onBindVu first asks for the city tree. Its reply picks selectCity and
 * then asks for labels, and the label reply calls setCity, which loads the first page, so the
 * first list request carries a chosen city. Filter panels for region, price, room type, more
 * filters and sort are added to vu.frameHome. Each panel writes its confirmed choice back into a
 * field here and calls onRefreshing, and getJson reads all those fields to build the query.
 * showData switches on an integer tag that matches the numbers passed to the presenter calls, and
 * each list page is appended to the shared list field that the adapter, afterResume and
 * showHouseDetails all index.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.dialog.CitySelectDialog;
import com.bramerix.tradingplatform.ui.dialog.KeySearchDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.own.SearchMoreView;
import com.bramerix.tradingplatform.ui.own.SearchPriceView;
import com.bramerix.tradingplatform.ui.own.SearchRegionView;
import com.bramerix.tradingplatform.ui.own.SearchTypeView;
import com.bramerix.tradingplatform.ui.own.SortView;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.HouseListFu;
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

/**
 * getJson and getMap build request parameters from this fragment's fields rather than from
 * arguments, so paging, city and filter state must be set before the presenter call that uses
 * them.
 */
public class HouseListFragment extends BaseFragment<HouseListFu> implements AdapterView.OnItemClickListener, VuCallBack<Integer>, NetCallBack, View.OnClickListener {
    /**
     * Screen mode read from the arguments in onBindVu. Modes 100, 404 and 406 share one list
     * request, 300, 405 and 407 share another, and 200 uses a third (see getNetWork).
     */
    private int from = 100;
    /**
     * Created in onBindVu with this fragment as its callback; every network request in this class
     * goes through it.
     */
    private HousingPresenter houseingPresenter;

    //报备房源，数据临时对象
    private HouseModel eventBackModel;
    //房源标签、菜单
    private List<MenuModel> searchList;
    /**
     * Label items whose check flags filter the list through getLableArray and also seed the labels
     * section of the more-filters panel. Set by showData case 1003, replaced by the label adapter
     * callback, and refilled when the more panel is confirmed.
     */
    private List<KVModel> lableList;

    /**
     * Sort option sent as sortSymbol. It starts with id "5" and is replaced only when the sort
     * panel is confirmed with a checked entry.
     */
    private KVModel sortModel = new KVModel("5", "", "", "", false);

    //区域查询，数据临时对象
    private SearchModel searchRegionDate;
    /**
     * The panel view fields below are non-null only while that panel sits in frameHome; every
     * close path sets its field back to null.
     */
    private SearchRegionView searchRegionView;
    /**
     * Group index chosen in the region panel. getJson sends districtId for group 0 and tradeAreaId
     * for group 1. Both indices stay -1 until a choice is made, and setCity resets them to -1.
     */
    private int regionGroup = -1;
    /**
     * Item index inside the chosen region group, used with regionGroup to read the id from
     * searchRegionDate.
     */
    private int regionChild = -1;

    //价格查询，数据临时对象
    private SearchModel searchPriceDate;
    private SearchPriceView searchPriceView;

    //户型查询，数据临时对象
    private SearchModel searchTypeDate;
    private SearchTypeView searchTypeView;

    //更多查询，数据临时对象
    private SearchModel searchMoreDate;
    private SearchMoreView moreView;

    /**
     * Whole sort menu handed to SortView. After a confirmed choice it is replaced by the returned
     * model, and sortModel is taken from its checked entry.
     */
    private KVModel searchSortTitle;
    private SortView sortView;

    /**
     * Text from the keyword dialog, sent as tradeAreaOrDistrictName only when non-empty.
     */
    private String keyWord;

    //网络请求 页数
    private int page = 1;

    //更多房源，所有数据页面统一用此List<HouseModel>对象接收
    private List<HouseModel> list = new ArrayList<>();

    /**
     * Province entries, each holding its cities in kvList. A province's check flag marks which
     * province contains the chosen city.
     */
    private List<KVModel> otherCityList;
    private List<KVModel> hotCityList;
    /**
     * City sent as cityId. While null, getJson falls back to the city id stored in preferences.
     */
    private KVModel selectCity;

    /**
     * Registers for bus events, builds the menu, reads the mode and starts the city request. The
     * label request and the first list load come later, from the replies to that request.
     */
    @Override
    protected void onBindVu() {
        bus.register(this);
        houseingPresenter = new HousingPresenter(getActivity(), this);

        searchList = StaticDate.getBoutiqueSearchLable(getActivity(), sp);//赋值searchList Name
        searchSortTitle = StaticDate.getBoutiqueSearchLable();

        vu.setMenu(searchList);

        // Must be read before any request, because getNetWork, getJson and showHouseDetails all
        // switch on it. A missing key gives 0, which none of those switches handles.
        from = getArguments().getInt("from");
        vu.showView(from);

        ProgressDialog.getInstance(getActivity()).Show();
        // The startup chain: the city reply (case 1000) requests labels with 1003, and the label
        // reply calls setCity, which calls onRefreshing.
        houseingPresenter.getCityList(1000);

    }


    //绑定监听
    @Override
    protected void onBindListener() {
        vu.csb.setClickListener(this);
        vu.ivBack.setOnClickListener(this);
        vu.ivSort.setOnClickListener(this);
        vu.linearSearch.setOnClickListener(this);
        vu.linearLocation.setOnClickListener(this);

        // Tapping a label replaces lableList with the adapter's list and reloads from page 1, so
        // the checked labels are sent as labelIds.
        vu.lableAdapter.setCallBack(new FromCallBack<List<KVModel>>() {
            @Override
            public void fromExecute(int i, int i1, List<KVModel> objects) {
                lableList = objects;
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, 0);
        vu.lvDate.setOnItemClickListener(this);

        // Pull-down resets to page 1 and pull-up advances the page. Pull-up is only possible after
        // showData has switched the mode to BOTH on a full page.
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

        // Adapter item callbacks open details using the second index as the position in list. This
        // path does not set index, so afterResume cannot remove a row opened here.
        vu.adapter.setCallBack(new FromCallBack<Object>() {
            @Override
            public void fromExecute(int i, int i1, Object o) {
                showHouseDetails(i1);
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return HouseListFu.class;
    }

    /**
     * Position of the last row opened through onItemClick. afterResume uses it together with
     * eventBackModel to drop that row, then resets it to -1.
     */
    private int index = -1;

    /**
     * On return from the detail screen, the row at the remembered index is removed when the model
     * posted on the bus reports isFocus false. eventBackModel is not cleared, so only the reset of
     * index prevents a second removal. Example: opening row 3 and then posting a model with
     * isFocus false removes list[3] on resume.
     */
    @Override
    public void afterResume() {
        //报备后，如果解除报备，删除列表中的数据。
        if (eventBackModel != null) {
            LogUtil.e("cl", "afterResume====>" + !eventBackModel.isFocus());
        }
        LogUtil.e("cl", "index====>" + index);
        if (index >= 0 && eventBackModel != null && !eventBackModel.isFocus()) {
            list.remove(index);
            index = -1;
            vu.adapter.setList(list);
        }
        super.afterResume();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        if (message.getWhat() == 10029) {
            eventBackModel = (HouseModel) message.getObj();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                bus.post(EventMessage.getMessage(10023));
                break;
            case R.id.iv_sort:
                // The sort icon toggles. If any panel is open it closes all of them; otherwise it
                // opens sort.
                if (isShowView()) {
                    cleanShowView();
                } else {
                    showSortDialog();
                }
                break;
            case R.id.linear_search:
                showSearchKeyWordDialog();
                break;
            case R.id.linear_location:
                cleanShowView();
                // The city lists exist after the first reply. If they do not, the city request is
                // repeated, and its reply leads through the label reply to setCity rather than
                // opening the dialog.
                if (hotCityList != null || otherCityList != null) {
                    showCitySelectDialog();
                } else {
                    ProgressDialog.getInstance(getActivity()).Show();
                    houseingPresenter.getCityList(1000);
                }
                break;
        }

    }

    //回调接口
    @Override
    public void execute(int what, Integer val) {
        if (what == 3011) {
            switch (val) {
                case 0:
                    if (searchRegionDate == null) {
                        getNetRegion();
                    } else {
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
                case 3:
                    cleanShowView();
                    showSearchMoreDialog();
                    break;
            }
        }
    }

    /**
     * Maps the list mode to the mode given to the detail screen. 404 and 406 become 100, 405 and
     * 407 become 300, and 100, 300 and 200 pass through unchanged. Any other mode leaves "from"
     * out of the bundle. Example: from 405 opens details with from 300. The position must be a
     * valid index into list.
     */
    private void showHouseDetails(int position) {
        Bundle b = new Bundle();
        b.putSerializable("model", list.get(position));
        switch (from) {
            case 100:
                b.putInt("from", 100);
                break;
            case 404:
            case 406:
                b.putInt("from", 100);
                break;
            case 300:
                b.putInt("from", 300);
                break;
            case 405:
            case 407:
                b.putInt("from", 300);
                break;
            case 200:
                b.putInt("from", 200);
                break;
        }
        startActivity(getActivity(), HouseDetailsActivity.class, b);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        index = i;
        switch (adapterView.getId()) {
            case R.id.lv_date:
                showHouseDetails(i);
                break;
        }
    }

    //下拉 刷新
    public void onRefreshing() {
        page = 1;
        list.clear();
        vu.setAdapterDate(list);
        getNetWork();
    }

    //上拉加载
    public void onLoadMore() {
        page++;
        getNetWork();
    }

    //网络请求
    private void getNetWork() {
        switch (from) {
            case 100:
            case 404:
            case 406:
                houseingPresenter.listBoutique(0);
                break;
            case 200://房混精选--精选案例
                houseingPresenter.housePageClassicCase(0);
                break;
            case 300:
            case 405:
            case 407:
                houseingPresenter.shHouseList(0);
                break;
        }
    }

    //网络请求区域数据
    private void getNetRegion() {
        switch (from) {
            case 100:
            case 404:
            case 406:
                houseingPresenter.ListDistricts(1001);
                break;
            case 200:
                houseingPresenter.ListDistricts(1001);
                break;
            case 300:
            case 405:
            case 407:
                houseingPresenter.shListDistricts(1001);
                break;
        }
    }

    /**
     * 获取Map数据
     * 参数：接口标识
     */
    @Override
    public Map<String, String> getMap(int integer) {
        Map<String, String> map = new HashMap<>();
        if (integer == 1003) {
            map.put("labelType", "1");
        }
        return map;
    }

    //Josn 参数
    @Override
    public JSONObject getJson(int integer) {
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page + "");
        JsonUtils.putJosnString(json, "pageSize", "10");
        JsonUtils.putJosnString(json, "boutiqueState", "5");//房源精品类型

        // 404 and 405 add follow, 406 and 407 add isRelease, and every other mode adds neither.
        switch (from) {
            case 404:
            case 405:
                JsonUtils.putJosnString(json, "follow", "1");
                break;
            case 406:
            case 407:
                JsonUtils.putJosnString(json, "isRelease", "1");
                break;
        }

        if (!StringUtils.isEmpty(keyWord)) {//搜索关键字
            JsonUtils.putJosnString(json, "tradeAreaOrDistrictName", keyWord);//小区搜索
        }
        // The chosen city wins. Before the city reply has set selectCity, the id stored in
        // preferences is sent instead.
        if (selectCity != null) {
            JsonUtils.putJosnString(json, "cityId", selectCity.getId());
        } else {
            JsonUtils.putJosnString(json, "cityId", sp.getValue(SharedPreferencesUtil.city_id));
        }

        //区域
        if (searchRegionDate != null && regionGroup >= 0 && regionChild >= 0) {
            if (regionGroup == 0) {
                JsonUtils.putJosnString(json, "districtId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            } else if (1 == regionGroup) {
                JsonUtils.putJosnString(json, "tradeAreaId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            }
        }

        //价格
        if (searchPriceDate != null && searchPriceDate.isCheck()) {
            JsonUtils.putJosnString(json, "prices", getPriceJSONArray());
        }
        //户型模式
        if (searchTypeDate != null && searchTypeDate.isCheck()) {
            JsonUtils.putJosnString(json, "doorModels", getTypeJSONArray());
        }
        //排序方式
        JsonUtils.putJosnString(json, "sortSymbol", sortModel.getId());
        //房源标签
        JSONArray lableArray = getLableArray();
        if (lableArray.length() > 0) {
            JsonUtils.putJosnString(json, "labelIds", lableArray);
        }

        //更多房源特色
        if (searchMoreDate != null && searchMoreDate.isCheck()) {
            String currentDateStr = DateUtils.getCurrentDateStr("yyyy-MM-dd");//当天
            // The listing-time window ends today at 23:59:59 and starts at the shifted day at
            // 00:00:00. Both bounds are sent only when an update-time option gave a date.
            String beforeDate = getBeforeDate(currentDateStr);
            if (!StringUtils.isEmpty(beforeDate)) {
                JsonUtils.putJosnString(json, "maxShelfTime", currentDateStr + " 23:59:59");//最大挂牌时间
                JsonUtils.putJosnString(json, "minShelfTime", beforeDate + " 00:00:00");//最小挂牌时间
            }

            //面积
            JSONArray areaArray = getAreaJSONArray();
            if (areaArray.length() > 0) {
                JsonUtils.putJosnString(json, "areas", areaArray);
            }
            //产权年限
            JSONArray yearArray = getYearsJSONArray();
            if (yearArray.length() > 0) {
                JsonUtils.putJosnString(json, "yearNumbers", yearArray);
            }
            //装修程度
            JSONArray decorateArray = getDecorateJSONArray();
            if (decorateArray.length() > 0) {
                JsonUtils.putJosnString(json, "decorateLevels", decorateArray);
            }
            //所在楼层
            JSONArray floorArray = getFloorJSONArray();
            if (floorArray.length() > 0) {
                JsonUtils.putJosnString(json, "floors", floorArray);
            }
            //电梯状态
            String elevatorString = getElevatorJSONArray();
            if (!StringUtils.isEmpty(elevatorString)) {
                JsonUtils.putJosnString(json, "isElevator", elevatorString);
            }
            //采暖模式
            JSONArray heatingArray = getHeatingJSONArray();
            if (heatingArray.length() > 0) {
                JsonUtils.putJosnString(json, "heatingMethods", heatingArray);
            }
            //房屋所有权
            JSONArray ownershipsArray = getOwnerShipJSONArray();
            if (ownershipsArray.length() > 0) {
                JsonUtils.putJosnString(json, "ownerships", ownershipsArray);
            }
        }
        return json;
    }

    @Override
    public void showLoading() {

    }

    /**
     * Returns early when the view is gone, so a late reply does not touch released views.
     * Otherwise it hides the progress dialog and ends any pull-to-refresh in progress.
     */
    @Override
    public void dismissLoading() {
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }

    //T obj 传递数据回调
    @Override
    public void showData(int integer, Object obj) {
        // Same guard as dismissLoading: a reply that arrives after the view is destroyed is
        // dropped.
        if (vu == null) {
            return;
        }
        switch (integer) {
            case 1003:
                lableList = (List<KVModel>) obj;
                vu.setLable(lableList);
                setCity();
                break;
            // Appends the page to list. A full page of 10 keeps pull-up enabled; fewer items
            // switch to refresh-only, marking the end. Example: 7 items give REFRESH mode, and 0
            // items also show the toast.
            case 0://网络请求，加载列表数据返回。
                List<HouseModel> items = (List<HouseModel>) obj;
                for (HouseModel b1 : items) {
                    list.add(b1);
                }
                if (items.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                if (items.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setAdapterDate(list);
                break;
            // On the first fetch of more-filters, a labels section built from lableList is
            // inserted at position 2. That is the same position showSearchMoreDialog later removes
            // and inserts again.
            case 1002://房源-更多房源 条件查询返回。
                searchMoreDate = (SearchModel) obj;
                SearchModel model = new SearchModel();
                model.setSign(1028);
                model.setValue("房源标签");
                model.setType(1023);
                //房源标签清洗
                for (KVModel kvModel : lableList) {
                    SearchModel searchModel = new SearchModel();
                    searchModel.setCheck(kvModel.isCheck());
                    searchModel.setValue(kvModel.getValue());
                    searchModel.setId(kvModel.getId());
                    model.searchList.add(searchModel);
                }
                searchMoreDate.searchList.add(2, model);
                showSearchMoreDialog();
                break;
            // Keeps the district group whose id equals the selected city's id. If none matches,
            // searchRegionDate keeps its previous value. selectCity must be non-null here.
            case 1001:
                List<SearchModel> models = (List<SearchModel>) obj;
                for (SearchModel searchModel : models) {
                    if (selectCity.getId().equals(searchModel.getId())) {
                        searchRegionDate = searchModel;
                    }
                }
                showSearchRegionDialog();
                break;
            case 1000:
                KVModel kvModel = (KVModel) obj;
                // The reply holds two groups: index 0 has the hot cities, and index 1 has the
                // provinces with their cities.
                hotCityList = kvModel.kvList.get(0).kvList;
                otherCityList = kvModel.kvList.get(1).kvList;

                // A stored city id wins and re-marks the check flags; a hot city is matched before
                // the provinces' cities. Without a stored id, the check flags from the
                // reply decide. If nothing is chosen, the first hot city is used.
                String theid = sp.getValue(SharedPreferencesUtil.city_id);
                if (!StringUtils.isEmpty(theid)) {
                    for (KVModel k1 : hotCityList) {
                        if (theid.equals(k1.getId())) {
                            k1.setCheck(true);
                            selectCity = k1;
                        } else {
                            k1.setCheck(false);
                        }
                    }
                    // The other cities sit under their provinces, which carry no id.
                    for (KVModel k1 : otherCityList) {
                        k1.setCheck(false);
                        for (KVModel k2 : k1.kvList) {
                            // Example: when the stored id appears both as a hot city and inside a
                            // province, the hot entry is selected and every province entry stays
                            // unchecked.
                            k2.setCheck(selectCity == null && theid.equals(k2.getId()));
                            if (k2.isCheck()) {
                                k1.setCheck(true);
                                selectCity = k2;
                            }
                        }
                    }
                } else {
                    for (KVModel k1 : hotCityList) {
                        if (k1.isCheck()) {
                            selectCity = k1;
                        }
                    }
                    for (KVModel k1 : otherCityList) {
                        if (k1.isCheck()) for (KVModel k2 : k1.kvList) {
                            if (k2.isCheck()) selectCity = k2;
                        }
                    }
                }

                if (selectCity == null && hotCityList.size() > 0) {
                    hotCityList.get(0).setCheck(true);
                    selectCity = hotCityList.get(0);
                }
                // The label request is chained here. Its reply in case 1003 calls setCity, which
                // saves the city and loads the first page.
                houseingPresenter.listByType(1003);
                break;
        }
    }






    /*
     * 房源查询
     */

    //查询面积区间
    private JSONArray getAreaJSONArray() {
        List<SearchModel> areas = searchMoreDate.searchList.get(getIndex(1027)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areas) {
            if (model.isCheck()) {
                JSONObject jsonObject = JsonUtils.getJson();
                JsonUtils.putJosnString(jsonObject, "minArea", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark())) {
                    JsonUtils.putJosnString(jsonObject, "maxArea", model.getRemark());
                }
                areaArray.put(jsonObject);
            }
        }
        return areaArray;
    }

    //采暖模式
    public JSONArray getHeatingJSONArray() {
        List<SearchModel> heatings = searchMoreDate.searchList.get(getIndex(1024)).searchList;
        JSONArray heatingArray = JsonUtils.getJsonArray();
        for (SearchModel model : heatings) {
            if (model.isCheck()) {
                heatingArray.put(model.getId());
            }
        }
        return heatingArray;
    }

    //房屋所有权
    public JSONArray getOwnerShipJSONArray() {
        List<SearchModel> ownerships = searchMoreDate.searchList.get(getIndex(1023)).searchList;
        JSONArray ownershipsArray = JsonUtils.getJsonArray();
        for (SearchModel model : ownerships) {
            if (model.isCheck()) {
                ownershipsArray.put(model.getId());
            }
        }
        return ownershipsArray;
    }

    //所在楼层
    public JSONArray getFloorJSONArray() {
        List<SearchModel> floors = searchMoreDate.searchList.get(getIndex(1030)).searchList;
        JSONArray floorArray = JsonUtils.getJsonArray();
        for (SearchModel model : floors) {
            if (model.isCheck()) {
                JSONObject jsonObject = JsonUtils.getJson();
                JsonUtils.putJosnString(jsonObject, "minFloor", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark())) {
                    JsonUtils.putJosnString(jsonObject, "maxFloor", model.getRemark());
                }
                floorArray.put(jsonObject);
            }
        }
        return floorArray;
    }

    //房源标签
    public JSONArray getLableArray() {
        JSONArray lableArray = JsonUtils.getJsonArray();
        if (lableList != null) for (KVModel model : lableList) {
            if (model.isCheck()) {
                lableArray.put(model.getId());
            }
        }
        return lableArray;
    }

    //电梯状态，取最后一个选中项
    public String getElevatorJSONArray() {
        List<SearchModel> elevators = searchMoreDate.searchList.get(getIndex(1031)).searchList;
        String elevatorString = null;
        for (SearchModel model : elevators) {
            if (model.isCheck()) {
                elevatorString = model.getKey();
            }
        }
        return elevatorString;
    }

    //产权年限
    public JSONArray getYearsJSONArray() {
        List<SearchModel> years = searchMoreDate.searchList.get(getIndex(1029)).searchList;
        JSONArray yearsArray = JsonUtils.getJsonArray();
        for (SearchModel model : years) {
            if (model.isCheck()) {
                JSONObject jsonObject = JsonUtils.getJson();
                JsonUtils.putJosnString(jsonObject, "minYearNumber", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark())) {
                    JsonUtils.putJosnString(jsonObject, "maxYearNumber", model.getRemark());
                }
                yearsArray.put(jsonObject);
            }
        }
        return yearsArray;
    }

    //装修程度
    public JSONArray getDecorateJSONArray() {
        List<SearchModel> decorate = searchMoreDate.searchList.get(getIndex(1025)).searchList;
        JSONArray decorateArray = JsonUtils.getJsonArray();
        for (SearchModel model : decorate) {
            if (model.isCheck()) {
                decorateArray.put(model.getId());
            }
        }
        return decorateArray;
    }

    //更新时间
    public String getBeforeDate(String date) {
        List<SearchModel> houseUpdatedTimes = searchMoreDate.searchList.get(getIndex(1026)).searchList;
        int temp = -1;
        for (int i = 0; i < houseUpdatedTimes.size(); i++) {
            if (houseUpdatedTimes.get(i).isCheck()) {
                temp = i;
            }
        }
        if (temp >= 0) {
            if ("0".equals(houseUpdatedTimes.get(temp).getKey())) {
                return DateUtils.getFromDay(date, -6L);
            } else if ("1".equals(houseUpdatedTimes.get(temp).getKey())) {
                return DateUtils.getFromDay(date, -13L);
            } else if ("2".equals(houseUpdatedTimes.get(temp).getKey())) {
                return DateUtils.getFromDay(date, -29L);
            } else if ("3".equals(houseUpdatedTimes.get(temp).getKey())) {
                return DateUtils.getFromDay(date, -89L);
            }
        }
        return null;
    }


    /**
     * 控制显示、关闭 查询框
     */
    private boolean isShowView() {
        return (searchRegionView != null || searchPriceView != null || searchTypeView != null || moreView != null || sortView != null);
    }
    /**
     * Removes every panel from frameHome and drops all the references, so the next tap builds
     * fresh panels. When no panel is open it does nothing, and menu check marks are left as they
     * are.
     */
    private void cleanShowView() {
        if (searchRegionView != null || searchPriceView != null || searchTypeView != null || moreView != null || sortView != null) {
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
            if (moreView != null) {
                moreView = null;
            }
            if (sortView != null) {
                sortView = null;
            }
        }
    }

    //显示区域选择
    private void showSearchRegionDialog() {
        vu.frameHome.removeAllViews();
        showSelectSearch(0);
        searchRegionView = new SearchRegionView(getActivity(), searchRegionDate);
        searchRegionView.setCallBack(new SearchRegionView.SearchCallBack() {
            @Override
            public void onSearchCallBack(int i, int i1, int i2, SearchModel searchModel) {
                if (i1 >= 0) {
                    regionGroup = i1;
                    regionChild = i2;
                    searchRegionDate = searchModel;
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
     * The first call only requests the conditions; showData case 1002 calls back here once they
     * arrive. Later calls rebuild the labels section at index 2 from lableList, so label taps made
     * outside the panel show up in it.
     */
    private void showSearchMoreDialog() {
        //房源更多 筛选条件
        if (searchMoreDate == null) {
            houseingPresenter.getConditionList(1002);//获取 房源筛选条件 列表
        } else {
            showSelectSearch(3);
            //删除之后重新添加，以更新 查询界面的数据。
            searchMoreDate.searchList.remove(2);
            SearchModel model = new SearchModel();
            model.setSign(1028);
            model.setValue("房源标签");
            model.setType(1023);
            //房源标签清洗
            for (KVModel kvModel : lableList) {
                SearchModel searchModel = new SearchModel();
                searchModel.setCheck(kvModel.isCheck());
                searchModel.setValue(kvModel.getValue());
                searchModel.setId(kvModel.getId());
                model.searchList.add(searchModel);
            }
            searchMoreDate.searchList.add(2, model);
            // If the panel is already open, the labels section is still rebuilt but no second view
            // is added.
            if (moreView == null) {
                moreView = new SearchMoreView(getActivity(), searchMoreDate);
                moreView.setCallBack(new SearchMoreView.SearchCallBack() {
                    @Override
                    public void onSearchCallBack(int i, boolean b, SearchModel searchModel) {
                        // On confirm, the panel's label checks are copied back into lableList and
                        // the label row, so both the row and labelIds reflect the panel's choices.
                        if (b) {
                            searchMoreDate = searchModel;
                            //更新房源标签
                            List<SearchModel> searchList1 = searchMoreDate.searchList.get(getIndex(1028)).searchList;
                            lableList.clear();
                            for (SearchModel model : searchList1) {
                                KVModel model1 = new KVModel();
                                model1.setCheck(model.isCheck());
                                model1.setValue(model.getValue());
                                model1.setId(model.getId());
                                lableList.add(model1);
                            }
                            vu.setLable(lableList);

                            ProgressDialog.getInstance(getActivity()).Show();
                            onRefreshing();
                        }
                        vu.frameHome.removeAllViews();
                        moreView = null;
                        showSelectSearch(-1);
                    }
                }, 0);
                vu.frameHome.addView(moreView);
            }
        }
    }

    /**
     * sortModel becomes the last checked entry; if none is checked it keeps its previous value.
     * Closing sort does not call showSelectSearch, so the menu check marks are untouched.
     */
    private void showSortDialog() {
        if (sortView == null) {
            sortView = new SortView(getActivity(), searchSortTitle);
            sortView.setCallBack(new SortView.SortCallBack() {
                @Override
                public void onSortCallBack(int i, boolean b, KVModel model) {
                    if (b) {
                        searchSortTitle = model;
                        for (KVModel model2 : searchSortTitle.kvList) {
                            if (model2.isCheck()) {
                                sortModel = model2;
                            }
                        }
                        ProgressDialog.getInstance(getActivity()).Show();
                        onRefreshing();
                    }
                    vu.frameHome.removeAllViews();
                    sortView = null;
                }
            }, 0);
            vu.frameHome.addView(sortView);
        }
    }

    //显示价格查询
    private void showSearchPriceDialog() {
        if (searchPriceDate == null) {
            searchPriceDate = StaticDate.getSearchPrice();
        }
        // A second tap while the panel is open does nothing.
        if (searchPriceView == null) {
            showSelectSearch(1);
            searchPriceView = new SearchPriceView(getActivity(), searchPriceDate);
            searchPriceView.setCallBack(new SearchPriceView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int i, boolean b, SearchModel searchModel) {
                    if (b) {
                        searchPriceDate = searchModel;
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

    //显示选中获取未获取数据的选择状态
    private void showSelectSearch(int temp) {
        boolean hasLable = false;
        //区域
        if (searchRegionDate != null) {
            for (SearchModel searchModel : searchRegionDate.searchList) {
                for (SearchModel model1 : searchModel.searchList) {
                    if (model1.isCheck()) {
                        hasLable = true;
                    }
                }
            }
            searchRegionDate.setCheck(hasLable);
        }
        searchList.get(0).setCheck(hasLable);

        //价格
        hasLable = false;
        if (searchPriceDate != null) {
            for (SearchModel searchModel : searchPriceDate.searchList) {
                // A price item counts as active if it is checked or if the custom key or remark is
                // filled in.
                if (!searchModel.isCheck() && StringUtils.isEmpty(searchPriceDate.getKey()) && StringUtils.isEmpty(searchPriceDate.getRemark())) {
                    continue;
                }
                hasLable = true;

            }
            searchPriceDate.setCheck(hasLable);
        }
        searchList.get(1).setCheck(hasLable);

        //户型
        hasLable = false;
        if (searchTypeDate != null) {
            for (SearchModel searchModel : searchTypeDate.searchList) {
                if (searchModel.isCheck()) {
                    hasLable = true;
                }
            }
            searchTypeDate.setCheck(hasLable);
        }
        searchList.get(2).setCheck(hasLable);

        //更多
        hasLable = false;
        if (searchMoreDate != null) {
            for (SearchModel searchModel : searchMoreDate.searchList) {
                for (SearchModel model2 : searchModel.searchList) {
                    if (model2.isCheck()) {
                        hasLable = true;
                    }
                }
            }
            searchMoreDate.setCheck(hasLable);
        }
        searchList.get(3).setCheck(hasLable);

        //根据参数（temp）控制 特定菜单栏，选中为 true
        if (temp >= 0) {
            searchList.get(temp).setCheck(true);
        }
        vu.setMenu(searchList);
    }

    //获取户型
    private JSONArray getTypeJSONArray() {
        JSONArray typeArray = JsonUtils.getJsonArray();
        for (SearchModel lastModel : searchTypeDate.searchList) {
            if (lastModel.isCheck()) {
                JSONObject jsonObject = JsonUtils.getJson();
                if (!StringUtils.isEmpty(lastModel.getKey())) {
                    JsonUtils.putJosnString(jsonObject, "minDoorModel", lastModel.getKey());
                } else {
                    JsonUtils.putJosnString(jsonObject, "maxDoorModel", lastModel.getRemark());
                }
                typeArray.put(jsonObject);
            }
        }
        return typeArray;
    }

    //获取价格
    private JSONArray getPriceJSONArray() {
        JSONArray priceArray = JsonUtils.getJsonArray();
        if (!StringUtils.isEmpty(searchPriceDate.getKey()) || !StringUtils.isEmpty(searchPriceDate.getRemark())) {
            JSONObject jsonObject = JsonUtils.getJson();
            JsonUtils.putJosnString(jsonObject, "minPrice", StringUtils.isEmpty(searchPriceDate.getKey()) ? "0" : searchPriceDate.getKey());//最小价格
            if (!StringUtils.isEmpty(searchPriceDate.getRemark())) {
                JsonUtils.putJosnString(jsonObject, "maxPrice", searchPriceDate.getRemark());//最大价格
            }
            priceArray.put(jsonObject);
        }
        for (SearchModel priceModel : searchPriceDate.searchList) {
            if (priceModel.isCheck()) {
                JSONObject jsonObject = JsonUtils.getJson();
                JsonUtils.putJosnString(jsonObject, "minPrice", StringUtils.isEmpty(priceModel.getKey()) ? "0" : priceModel.getKey());//最小价格
                if (!StringUtils.isEmpty(priceModel.getRemark())) {
                    JsonUtils.putJosnString(jsonObject, "maxPrice", priceModel.getRemark());//最大价格
                }
                priceArray.put(jsonObject);
            }
        }
        LogUtil.e("cl", "priceArray==>" + priceArray);
        return priceArray;
    }

    private void showSearchTypeDialog() {
        /**
         * 户型数据
         */
        if (searchTypeDate == null) {
            // Room-type options are created once and kept, so earlier choices reappear.
            searchTypeDate = StaticDate.getSearchType();
        }
        if (searchTypeView == null) {
            showSelectSearch(2);
            searchTypeView = new SearchTypeView(getActivity(), searchTypeDate);
            searchTypeView.setCallBack(new SearchTypeView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int i, boolean b, SearchModel searchModel) {
                    if (b) {
                        searchTypeDate = searchModel;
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

    //更多筛选条件，获取数组下标。
    private int getIndex(int temp) {
        for (int i = 0; i < searchMoreDate.searchList.size(); i++) {
            if (temp == searchMoreDate.searchList.get(i).getSign()) {
                return i;
            }
        }
        return 0;
    }

    //搜索框，搜索小区关键字
    private void showSearchKeyWordDialog() {
        KeySearchDialog dialog = new KeySearchDialog(getActivity(), keyWord,selectCity);
        dialog.show();
        dialog.setCallBack(new FromCallBack<String>() {
            @Override
            public void fromExecute(int i, int i1, String str) {
                keyWord = str;
                LogUtil.e("cl", "keyWord=====>" + keyWord);
                vu.tvSearch.setText(str);
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, 0);
    }

    /**
     * Callback codes 0 and 1 adopt the dialog's edited lists and apply the selection; any other
     * code only dismisses the dialog.
     */
    private void showCitySelectDialog() {
        CitySelectDialog select = new CitySelectDialog(getActivity(), hotCityList, otherCityList, "城市选择");
        select.show();
        select.setCallBack(new CitySelectDialog.CityCallBack() {
            @Override
            public void callBack(int i, List<KVModel> models, List<KVModel> models2) {
                if (i == 0 || i == 1) {
                    hotCityList = models;
                    otherCityList = models2;
                    setCity();
                }
                select.dismiss();
            }
        });
    }

    /**
     * A city change invalidates the district tree, so it and both indices are cleared and fetched
     * again on the next region tap. The checked city's id and name are saved to preferences. A
     * checked province city wins over a checked hot city because it is assigned last. selectCity
     * must be non-null before its name is shown.
     */
    private void setCity() {
        searchRegionDate = null;
        regionGroup = -1;
        regionChild = -1;
        for (KVModel model : hotCityList) {
            if (model.isCheck()) {
                selectCity = model;
                sp.saveValue(SharedPreferencesUtil.city_id, selectCity.getId());
                sp.saveValue(SharedPreferencesUtil.city_name, selectCity.getValue());
            }
        }
        for (KVModel model : otherCityList) {
            if (model.isCheck()) {
                for (KVModel m : model.kvList) {
                    if (m.isCheck()) {
                        selectCity = m;
                        sp.saveValue(SharedPreferencesUtil.city_id, selectCity.getId());
                        sp.saveValue(SharedPreferencesUtil.city_name, selectCity.getValue());
                    }
                }
            }
        }
        vu.tvLocation.setText(StringUtils.showText(selectCity.getValue()));
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }

    public String getSortSymbol() {
        return null;
    }
}
