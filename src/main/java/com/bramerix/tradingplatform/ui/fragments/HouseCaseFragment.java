/*
 * Shows a paged list of houses for one of several entry types and lets the user narrow it by city,
 * keyword, region, price, room type, extra conditions, labels and sort order. Loading runs as a
 * chain. onBindVu asks for the city list under sign 1000. showData picks the selected city and
 * asks for labels under sign 1003. That result calls setCity, which saves the city and triggers
 * onRefreshing, and onRefreshing sends the first page request. Each filter panel is a view added
 * into vu.frameHome. Its callback stores the chosen filter in a field and reloads page 1, and
 * getJson rebuilds the request body from all those fields every time. Results return through
 * showData under the sign passed to the presenter.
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
import com.bramerix.tradingplatform.ui.views.fragment_views.HouseCaseFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the list item listener, the menu callback (execute), the presenter's network callback
 * (getMap, getJson, showData and the loading hooks) and the click handler for the header buttons.
 */
public class HouseCaseFragment extends BaseFragment<HouseCaseFu> implements AdapterView.OnItemClickListener, VuCallBack<Integer>, NetCallBack, View.OnClickListener {
    private HousingPresenter houseingPresenter;
    /**
     * Sorts the entry into three groups: 100, 404 and 406; 200; and 300, 405 and 407. The group
     * decides which list and region requests are sent and which type is passed to the details
     * screen.
     */
    private int from = 100;//入口类型，由参数传入

    /**
     * Holds the four menu entries. Index 0 is region, 1 price, 2 type and 3 more, and each panel
     * callback sets the check flag of its own entry.
     */
    private List<MenuModel> searchList;

    private SearchRegionView searchRegionView;
    private KVModel selectCity;
    private String keyWord;
    private List<KVModel> hotCityList, otherCityList;//热门城市 其他城市

    /**
     * Group 0 selects a district and group 1 a trade area. -1 in either means no region filter,
     * and setCity resets both to -1.
     */
    private int regionGroup = -1, regionChild = -1;//区域组id 子id
    /**
     * Each stays null until its panel is first opened. Price and type come from StaticDate, region
     * from request 1001 and more from request 1002.
     */
    private SearchModel searchRegionDate, searchPriceDate, searchTypeDate, searchMoreDate;

    private KVModel searchSortTitle;
    private SearchPriceView searchPriceView;
    private SearchTypeView searchTypeView;
    private SearchMoreView moreView;
    private SortView sortView;
    /**
     * Keeps id "5" until the sort panel confirms a checked entry.
     */
    private KVModel sortModel = new KVModel("5", "", "", "", true);//排序id
    /**
     * Shared by the label bar adapter, the label section of the more panel and getLableArray, so a
     * change in any one shows up in the next request.
     */
    private List<KVModel> lableList;

    /**
     * Page numbers start at 1 and each page holds 10 rows, as set in getJson.
     */
    private int page = 1;
    /**
     * Holds rows from every loaded page. The same list object is handed to the adapter and read by
     * showHouseDetails.
     */
    private List<HouseModel> list = new ArrayList<>();

    @Override
    protected void onBindVu() {
        houseingPresenter = new HousingPresenter(getActivity(), this);
        searchList = StaticDate.getBoutiqueSearchLable(getActivity(), sp);
        searchSortTitle = StaticDate.getBoutiqueSearchLable();
        vu.setMenu(searchList);

        // Read after the field default, so the argument decides the request group from here on.
        from = getArguments().getInt("from");

        // The dialog is closed by dismissLoading when the presenter finishes.
        ProgressDialog.getInstance(getActivity()).Show();
        // Starts the chain 1000 → 1003 → setCity → first page, so nothing is listed until the
        // cities and labels have arrived.
        houseingPresenter.getCityList(1000);
    }

    @Override
    protected void onBindListener() {
        vu.csb.setClickListener(this);
        vu.ivBack.setOnClickListener(this);
        vu.ivSort.setOnClickListener(this);
        vu.linearSearch.setOnClickListener(this);
        vu.linearLocation.setOnClickListener(this);

        // When the label bar changes, its list replaces lableList and page 1 is loaded again.
        vu.lableAdapter.setCallBack(new FromCallBack<List<KVModel>>() {
            @Override
            public void fromExecute(int from, int type, List<KVModel> kvModels) {
                lableList = kvModels;
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, 0);
        vu.lvDate.setOnItemClickListener(this);
        // Pull-down reloads from page 1 and pull-up loads the next page. showData decides through
        // the ptr mode whether pull-up is allowed at all.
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
        return HouseCaseFu.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back does not finish anything here; it posts event 10023 on the bus.
                bus.post(EventMessage.getMessage(10023));
                break;
            case R.id.iv_sort:
                // Clears any open panel first, so frameHome never holds two panels at once.
                cleanShowView();
                showSortDialog();
                break;
            case R.id.linear_location:
                // If the cities are not loaded yet, they are requested again. That response goes
                // through showData 1000, which loads labels and refreshes instead of opening the
                // dialog, so the user has to tap again.
                if (hotCityList == null && otherCityList == null) {
                    ProgressDialog.getInstance(getActivity()).Show();
                    houseingPresenter.getCityList(1000);
                } else
                    showCitySelectDialog();
                break;
            case R.id.linear_search:
                showSearchKeyWordDialog();
                break;
        }
    }

    @Override
    public void execute(int i, Integer index) {
        // Sign 3011 carries menu taps, and index is the tapped position in searchList.
        if (i == 3011) {
            switch (index) {
                case 0:
                    // Region data depends on the city and is fetched when first needed. showData
                    // 1001 then opens the panel itself.
                    if (searchRegionDate == null) getNetRegion();
                    else {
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes list directly because the adapter shows that same list.
        if (adapterView.getId() == R.id.lv_date) showHouseDetails(i);
    }

    private void showHouseDetails(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", list.get(position));
        // Maps the entry type onto the three types the details screen accepts. Any other value
        // puts no "from" into the bundle.
        switch (from) {
            case 100:
            case 404:
            case 406:
                bundle.putInt("from", 100);
                break;
            case 200:
                bundle.putInt("from", 200);
                break;
            case 300:
            case 405:
            case 407:
                bundle.putInt("from", 300);
                break;
        }
        startActivity(getActivity(), HouseDetailsActivity.class, bundle);
    }

    /**
     * Clears the rows and shows the empty list at once, so old results are not visible while page
     * 1 loads.
     */
    public void onRefreshing() {
        page = 1;
        list.clear();
        vu.setAdapterDate(list);
        getNetWork();
    }

    public void onLoadMore() {
        // Derives the next page from the rows already held. For example, 20 rows give 20/10+1 = 3.
        // Pull-up is only enabled after a full page of 10, so the size is normally a multiple of
        // 10.
        page = list.size() / 10 + 1;
        getNetWork();
    }

    private void getNetWork() {
        // Every list request returns under sign 0 in showData, whichever group sent it.
        switch (from) {
            case 100:
            case 404:
            case 406:
                houseingPresenter.listBoutique(0);
                break;
            case 200://经典案例
                houseingPresenter.housePageClassicCase(0);
                break;
            case 300:
            case 405:
            case 407:
                houseingPresenter.shHouseList(0);
                break;
        }
    }

    /**
     * Entry type 200 uses the same district call as the 100 group. Results come back under sign
     * 1001.
     */
    private void getNetRegion() {
        switch (from) {
            case 100:
            case 404:
            case 406:
                houseingPresenter.ListDistricts(1001);
                break;
            case 200://经典案例
                houseingPresenter.ListDistricts(1001);
                break;
            case 300:
            case 405:
            case 407:
                houseingPresenter.shListDistricts(1001);
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int sign) {
        Map<String, String> map = new HashMap<>();
        if (sign == 1003) {
            map.put("labelType", "1");
        }
        return map;
    }

    @Override
    public JSONObject getJson(int sign) {
        // The body does not depend on sign. Paging, boutiqueState and sort are always present, and
        // each filter is added only when it is set.
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "currentPage", page + "");
        JsonUtils.putJosnString(json, "pageSize", "10");
        JsonUtils.putJosnString(json, "boutiqueState", "5");
        // Entry types 404 and 405 add follow=1, 406 and 407 add isRelease=1, and the rest add
        // neither.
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
        if (!StringUtils.isEmpty(keyWord)) JsonUtils.putJosnString(json, "tradeAreaOrDistrictName", keyWord);
        // Falls back to the city id saved in preferences when no city has been picked yet.
        if (selectCity != null) JsonUtils.putJosnString(json, "cityId", selectCity.getId());
        else JsonUtils.putJosnString(json, "cityId", sp.getValue(SharedPreferencesUtil.city_id));

        // Sends a region only when both indices are set. Group 0 sends districtId, group 1 sends
        // tradeAreaId, and any other group sends nothing.
        if (searchRegionDate != null && regionGroup >= 0 && regionChild >= 0) {
            if (regionGroup == 0) {//行政区
                JsonUtils.putJosnString(json, "districtId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            } else if (1 == regionGroup) {
                JsonUtils.putJosnString(json, "tradeAreaId", searchRegionDate.searchList.get(regionGroup).searchList.get(regionChild).getId());
            }
        }

        // Uses the model's own check flag, which the panel sets when the filter is active. An
        // unchecked model adds no price entry.
        if (searchPriceDate != null)
            if (searchPriceDate.isCheck()) JsonUtils.putJosnString(json, "prices", getPriceJSONArray());

        if (searchTypeDate != null)
            if (searchTypeDate.isCheck()) JsonUtils.putJosnString(json, "doorModels", getTypeJSONArray());

        if (sortModel != null) JsonUtils.putJosnString(json, "sortSymbol", sortModel.getId());

        JSONArray lableArray = getLableArray();
        // An empty array leaves the key out rather than sending an empty list.
        if (lableArray.length() > 0) JsonUtils.putJosnString(json, "labelIds", lableArray);

        if (searchMoreDate != null) {
            if (searchMoreDate.isCheck()) {

                // The shelf-time window ends at 23:59:59 today and starts at 00:00:00 on the day
                // getBeforeDate returns. No checked day option means no window.
                String nowDate = DateUtils.getCurrentDateStr("yyyy-MM-dd");
                String beforeDate = getBeforeDate(nowDate);
                if (!StringUtils.isEmpty(beforeDate)) {
                    JsonUtils.putJosnString(json, "maxShelfTime", nowDate + " 23:59:59");
                    JsonUtils.putJosnString(json, "minShelfTime", beforeDate + " 00:00:00");
                }

                JSONArray areaJSONArray = getAreaJSONArray();
                if (areaJSONArray.length() > 0) JsonUtils.putJosnString(json, "areas", areaJSONArray);

                JSONArray yearsJSONArray = getYearsJSONArray();
                if (yearsJSONArray.length() > 0) JsonUtils.putJosnString(json, "yearNumbers", yearsJSONArray);

                JSONArray DecorateJSONArray = getDecorateJSONArray();
                if (DecorateJSONArray.length() > 0)
                    JsonUtils.putJosnString(json, "decorateLevels", DecorateJSONArray);

                JSONArray floorJSONArray = getFloorJSONArray();
                if (floorJSONArray.length() > 0) JsonUtils.putJosnString(json, "floors", floorJSONArray);

                // Elevator is sent as a single key string, not an array.
                String elevatorJSONArray = getElevatorJSONArray();
                if (!StringUtils.isEmpty(elevatorJSONArray))
                    JsonUtils.putJosnString(json, "isElevator", elevatorJSONArray);

                JSONArray heatingJSONArray = getHeatingJSONArray();
                if (heatingJSONArray.length() > 0)
                    JsonUtils.putJosnString(json, "heatingMethods", heatingJSONArray);

                JSONArray ownerShipJSONArray = getOwnerShipJSONArray();
                if (ownerShipJSONArray.length() > 0)
                    JsonUtils.putJosnString(json, "ownerships", ownerShipJSONArray);
            }
        }
        return json;
    }


    @Override
    public void dismissLoading() {
        // Network callbacks can arrive after the view is gone, so both hooks return when vu is
        // null.
        if (vu == null) return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Ends the pull-to-refresh or load-more animation whichever started the request.
        vu.ptr.refreshComplete();//关闭上拉下拉view
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showData(int sign, Object date) {
        if (vu == null) return;
        switch (sign) {
            case 0:
                List<HouseModel> houseList = (List) date;
                for (HouseModel houseModel : houseList) {
                    list.add(houseModel);
                }
                // A full page of 10 assumes more may follow and enables pull-up. For example, 7
                // rows switch to refresh-only, so load-more stops.
                if (houseList.size() == 10) vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                else vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);

                // An empty page keeps the rows already shown and only shows a toast.
                if (houseList.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setAdapterDate(list);
                break;
            case 1000:
                KVModel cityModel = (KVModel) date;
                // Entry 0 holds the hot cities. Entry 1 holds provinces, and each province has its
                // cities in its own kvList.
                hotCityList = cityModel.kvList.get(0).kvList;
                otherCityList = cityModel.kvList.get(1).kvList;
                String cityId = sp.getValue(SharedPreferencesUtil.city_id);
                // With a saved city id, only the matching city stays checked. Without one,
                // whatever the server marked as checked is kept. A hot city is matched before the
                // provinces' cities.
                if (!StringUtils.isEmpty(cityId)) {
                    for (KVModel model : hotCityList) {
                        if (cityId.equals(model.getId())) {
                            model.setCheck(true);
                            selectCity = model;
                        } else model.setCheck(false);
                    }
                    // The other cities sit under their provinces, which carry no id.
                    for (KVModel othermodel : otherCityList) {
                        othermodel.setCheck(false);
                        for (KVModel city : othermodel.kvList) {
                            // Checks a city only while nothing is matched yet, so a city that is
                            // also a hot city stays checked in the hot list alone. Its province is
                            // checked with it.
                            city.setCheck(selectCity == null && cityId.equals(city.getId()));
                            if (city.isCheck()) {
                                othermodel.setCheck(true);
                                selectCity = city;
                            }
                        }
                    }

                } else {
                    for (KVModel model : hotCityList) {
                        if (model.isCheck()) selectCity = model;
                    }
                    for (KVModel othermodel : otherCityList) {
                        if (othermodel.isCheck()) for (KVModel city : othermodel.kvList) {
                            if (city.isCheck()) selectCity = city;
                        }
                    }
                }

                // With no saved or server-checked city, the first hot city is used. This leaves
                // selectCity null only when the hot list is empty.
                if (selectCity == null && hotCityList.size() > 0) {
                    hotCityList.get(0).setCheck(true);
                    selectCity = hotCityList.get(0);
                }

                // Labels are requested only after the cities are known, because the 1003 branch
                // calls setCity, which needs them.
                houseingPresenter.listByType(1003);//获取所有的标签

                break;
            case 1001:
                List<SearchModel> regionList = (List) date;
                for (SearchModel model : regionList) {
                    // Keeps the region tree whose id equals the selected city's id. The last match
                    // wins.
                    if (selectCity.getId().equals(model.getId())) searchRegionDate = model;
                }
                showSearchRegionDialog();
                break;

            case 1002:
                // Inserts a label section with sign 1028 at index 2, built from lableList.
                // showSearchMoreDialog then removes index 2 and rebuilds it, so exactly one label
                // section remains.
                searchMoreDate = (SearchModel) date;

                SearchModel searchModel = new SearchModel();
                searchModel.setSign(1028);
                searchModel.setValue("房源标签");
                searchModel.setType(1023);

                for (KVModel kvModel : lableList) {
                    SearchModel mo = new SearchModel();
                    mo.setCheck(kvModel.isCheck());
                    mo.setValue(kvModel.getValue());
                    mo.setId(kvModel.getId());

                    searchModel.searchList.add(mo);
                }
                searchMoreDate.searchList.add(2, searchModel);

                showSearchMoreDialog();
                break;

            case 1003:
                // Shows the labels and then runs setCity, which saves the city and loads the first
                // page.
                lableList = (List<KVModel>) date;
                vu.setLable(lableList);
                setCity();
                break;
        }
    }

    /**
     * Takes the last checked option in the sign-1026 section. Keys "0" to "3" move today back by
     * 6, 13, 29 or 89 days, which gives 7, 14, 30 or 90 days including today. Any other key or no
     * checked option returns null.
     */
    public String getBeforeDate(String nowDate) {
        List<SearchModel> dayList = searchMoreDate.searchList.get(getIndex(1026)).searchList;
        int index = -1;
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).isCheck()) {
                index = i;
            }
        }
        if (index >= 0) {
            if ("0".equals(dayList.get(index).getKey())) return DateUtils.getFromDay(nowDate, -6);
            else if ("1".equals(dayList.get(index).getKey())) return DateUtils.getFromDay(nowDate, -13);
            else if ("2".equals(dayList.get(index).getKey())) return DateUtils.getFromDay(nowDate, -29);
            else if ("3".equals(dayList.get(index).getKey())) return DateUtils.getFromDay(nowDate, -89);
        }
        return null;
    }

    /**
     * Each checked option becomes an object with the minimum from its key. The maximum comes from
     * its remark only when the remark is not empty, which leaves the upper bound open.
     */
    public JSONArray getYearsJSONArray() {
        List<SearchModel> yearsList = searchMoreDate.searchList.get(getIndex(1029)).searchList;
        JSONArray yearsArray = JsonUtils.getJsonArray();
        for (SearchModel model : yearsList) {
            if (model.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                JsonUtils.putJosnString(json, "minYearNumber", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark()))
                    JsonUtils.putJosnString(json, "maxYearNumber", model.getRemark());
                yearsArray.put(json);
            }
        }
        return yearsArray;
    }

    /**
     * Collects the ids of checked options in the sign-1025 section.
     */
    public JSONArray getDecorateJSONArray() {
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1025)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                areaArray.put(model.getId());
            }
        }
        return areaArray;
    }

    /**
     * Collects the ids of checked options in the sign-1024 section. getIndex returns 0 when no
     * section has that sign.
     */
    public JSONArray getHeatingJSONArray() {
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1024)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                areaArray.put(model.getId());
            }
        }
        return areaArray;
    }

    /**
     * Collects the ids of checked options in the sign-1023 section.
     */
    public JSONArray getOwnerShipJSONArray() {
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1023)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                areaArray.put(model.getId());
            }
        }
        return areaArray;
    }

    /**
     * Returns the key of the last checked option in the sign-1031 section, or null when none is
     * checked, which leaves isElevator out.
     */
    public String getElevatorJSONArray() {
        String id = null;
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1031)).searchList;
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                id = model.getKey();
            }
        }
        return id;
    }

    /**
     * Builds floor ranges from the sign-1030 section in the same way as the year ranges: key as
     * minimum, remark as maximum when present.
     */
    public JSONArray getFloorJSONArray() {
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1030)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                JsonUtils.putJosnString(json, "minFloor", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark()))
                    JsonUtils.putJosnString(json, "maxFloor", model.getRemark());
                areaArray.put(json);
            }
        }
        return areaArray;
    }

    /**
     * Returns an empty array until lableList is loaded. An empty result leaves labelIds out of the request.
     */
    public JSONArray getLableArray() {
        JSONArray lableArray = JsonUtils.getJsonArray();
        if (lableList != null) for (KVModel model : lableList) {
            if (model.isCheck()) {
                lableArray.put(model.getId());
            }
        }
        return lableArray;
    }

    private void showCitySelectDialog() {
        // The dialog gets the current city lists. Result types 0 and 1 take the returned lists and
        // apply them; any other type only closes the dialog.
        final CitySelectDialog citySelectDialog = new CitySelectDialog(getActivity(), hotCityList, otherCityList, "城市选择");
        citySelectDialog.show();
        citySelectDialog.setCallBack(new CitySelectDialog.CityCallBack() {
            @Override
            public void callBack(int type, List<KVModel> hotCity, List<KVModel> otherCity) {
                if (type == 0 || type == 1) {
                    hotCityList = hotCity;
                    otherCityList = otherCity;
                    setCity();
                }
                citySelectDialog.dismiss();
            }
        });
    }

    /**
     * Region data belongs to the previous city, so it is dropped and must be fetched again for the
     * new one.
     */
    private void setCity() {
        searchRegionDate = null;//重置区域
        regionGroup = regionChild = -1;
        // Hot cities are checked first, then cities under checked provinces. A later match
        // overwrites selectCity and the saved id and name.
        for (KVModel model : hotCityList) {
            if (model.isCheck()) {
                selectCity = model;
                sp.saveValue(SharedPreferencesUtil.city_id, selectCity.getId());
                sp.saveValue(SharedPreferencesUtil.city_name, selectCity.getValue());
            }
        }

        for (KVModel model : otherCityList) {
            if (model.isCheck()) {
                for (KVModel km : model.kvList) {
                    if (km.isCheck()) {
                        selectCity = km;
                        sp.saveValue(SharedPreferencesUtil.city_id, selectCity.getId());
                        sp.saveValue(SharedPreferencesUtil.city_name, selectCity.getValue());
                    }
                }
            }
        }
        vu.tvLocation.setText(StringUtils.showText(selectCity.getValue()));
        ProgressDialog.getInstance(getActivity()).Show();
        // Changing the city always reloads page 1 under the new city id.
        onRefreshing();
    }

    private boolean isShowView() {
        return searchRegionView != null || searchPriceView != null || searchTypeView != null || moreView != null || sortView != null;
    }

    /**
     * Removes every child of frameHome and drops every panel reference. The show methods only
     * build a panel while its reference is null, so the next one is built fresh.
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

    //显示区域搜索
    private void showSearchRegionDialog() {
        // The region panel is rebuilt on every call, unlike the other panels, which are reused
        // while open.
        vu.frameHome.removeAllViews();
        searchRegionView = new SearchRegionView(getActivity(), searchRegionDate);
        searchRegionView.setCallBack(new SearchRegionView.SearchCallBack() {
            @Override
            public void onSearchCallBack(int sign, int groupId, int childId, SearchModel searchModel) {
                // A negative group means the panel closed without a choice, so the filter stays as
                // it was and nothing reloads.
                if (groupId >= 0) {
                    regionGroup = groupId;
                    regionChild = childId;
                    searchRegionDate = searchModel;
                    ProgressDialog.getInstance(getActivity()).Show();
                    onRefreshing();
                }
                vu.frameHome.removeAllViews();
                searchRegionView = null;
                // Marks the region menu entry only when region data exists and reports itself
                // checked.
                searchList.get(0).setCheck(searchRegionDate != null && searchRegionDate.isCheck());
                vu.setMenu(searchList);
            }
        }, 0);

        vu.frameHome.addView(searchRegionView);
    }

    //更多搜索
    private void showSearchMoreDialog() {
        // The first call only fetches the conditions. showData 1002 calls this method again once
        // they have arrived.
        if (searchMoreDate == null) {
            houseingPresenter.getConditionList(1002);
        } else {
            // Replaces the label section at index 2 with one built from lableList, so choices made
            // in the label bar appear in the panel.
            searchMoreDate.searchList.remove(2);


            SearchModel searchModel = new SearchModel();
            searchModel.setSign(1028);
            searchModel.setValue("房源标签");
            searchModel.setType(1023);

            for (KVModel kvModel : lableList) {
                SearchModel mo = new SearchModel();
                mo.setCheck(kvModel.isCheck());
                mo.setValue(kvModel.getValue());
                mo.setId(kvModel.getId());

                searchModel.searchList.add(mo);
            }
            searchMoreDate.searchList.add(2, searchModel);

            // Builds the panel only when none is open, so a second tap does not stack another
            // copy.
            if (moreView == null) {
                moreView = new SearchMoreView(getActivity(), searchMoreDate);
                moreView.setCallBack(new SearchMoreView.SearchCallBack() {
                    @Override
                    public void onSearchCallBack(int sign, boolean isConfirm, SearchModel searchModel) {
                        if (isConfirm) {
                            searchMoreDate = searchModel;

                            // This local list shadows the field, so the field is reached through
                            // HouseCaseFragment.this. The confirmed label checks are copied back
                            // into it so that the label bar and the next request agree.
                            List<SearchModel> lableList = searchMoreDate.searchList.get(getIndex(1028)).searchList;
                            HouseCaseFragment.this.lableList.clear();
                            for (SearchModel model : lableList) {
                                KVModel kv = new KVModel();
                                kv.setCheck(model.isCheck());
                                kv.setValue(model.getValue());
                                kv.setId(model.getId());
                                HouseCaseFragment.this.lableList.add(kv);
                            }
                            vu.setLable(HouseCaseFragment.this.lableList);
                            ProgressDialog.getInstance(getActivity()).Show();
                            onRefreshing();
                        }
                        vu.frameHome.removeAllViews();
                        moreView = null;
                        // Updates the check flag of menu entry 3 whether or not the panel was
                        // confirmed.
                        searchList.get(3).setCheck(searchMoreDate.isCheck());
                        vu.setMenu(searchList);
                    }
                }, 0);

                vu.frameHome.addView(moreView);
            }
        }
    }

    //排序方式
    private void showSortDialog() {
        // searchSortTitle is replaced on confirm, so reopening the panel shows the last confirmed
        // choice.
        if (sortView == null) {
            sortView = new SortView(getActivity(), searchSortTitle);
            sortView.setCallBack(new SortView.SortCallBack() {
                @Override
                public void onSortCallBack(int sign, boolean isConfirm, KVModel searchModel) {
                    if (isConfirm) {
                        searchSortTitle = searchModel;
                        for (KVModel model : searchSortTitle.kvList) {
                            // The last checked entry wins. With none checked, the previous
                            // sortModel is kept.
                            if (model.isCheck()) sortModel = model;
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


    //显示价格搜索
    private void showSearchPriceDialog() {
        if (searchPriceDate == null) {
            // The price options come from StaticDate the first time only; later calls reuse the
            // confirmed model.
            searchPriceDate = StaticDate.getSearchPrice();
        }
        if (searchPriceView == null) {
            searchPriceView = new SearchPriceView(getActivity(), searchPriceDate);
            searchPriceView.setCallBack(new SearchPriceView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int sign, boolean isConfirm, SearchModel searchModel) {
                    if (isConfirm) {
                        searchPriceDate = searchModel;
                        ProgressDialog.getInstance(getActivity()).Show();
                        onRefreshing();
                    }
                    vu.frameHome.removeAllViews();
                    searchPriceView = null;
                    searchList.get(1).setCheck(searchPriceDate.isCheck());
                    vu.setMenu(searchList);
                }
            }, 0);

            vu.frameHome.addView(searchPriceView);
        }
    }

    /**
     * Puts the custom range from the model's own key and remark first, then one object per checked
     * preset. For example, an empty key with remark "200" gives minPrice "0" and maxPrice "200".
     */
    private JSONArray getPriceJSONArray() {
        JSONArray priceArray = JsonUtils.getJsonArray();

        if (!StringUtils.isEmpty(searchPriceDate.getKey()) || !StringUtils.isEmpty(searchPriceDate.getRemark())) {
            JSONObject json = JsonUtils.getJson();
            JsonUtils.putJosnString(json, "minPrice", StringUtils.isEmpty(searchPriceDate.getKey()) ? "0" : searchPriceDate.getKey());
            if (!StringUtils.isEmpty(searchPriceDate.getRemark()))
                JsonUtils.putJosnString(json, "maxPrice", searchPriceDate.getRemark());
            priceArray.put(json);
        }

        for (SearchModel model : searchPriceDate.searchList) {
            if (model.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                JsonUtils.putJosnString(json, "minPrice", StringUtils.isEmpty(model.getKey()) ? "0" : model.getKey());
                if (!StringUtils.isEmpty(model.getRemark()))
                    JsonUtils.putJosnString(json, "maxPrice", model.getRemark());
                priceArray.put(json);
            }
        }
        LogUtil.e("cl", "priceArray==>" + priceArray);
        return priceArray;
    }

    /**
     * Each checked option carries one bound. A non-empty key gives minDoorModel, and otherwise the
     * remark gives maxDoorModel.
     */
    private JSONArray getTypeJSONArray() {
        JSONArray typeArray = JsonUtils.getJsonArray();
        for (SearchModel model : searchTypeDate.searchList) {
            if (model.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                if (!StringUtils.isEmpty(model.getKey()))
                    JsonUtils.putJosnString(json, "minDoorModel", model.getKey());
                else JsonUtils.putJosnString(json, "maxDoorModel", model.getRemark());
                typeArray.put(json);
            }
        }
        return typeArray;
    }

    /**
     * Builds area ranges from the sign-1027 section: key as minimum, remark as maximum when
     * present.
     */
    private JSONArray getAreaJSONArray() {
        List<SearchModel> areaList = searchMoreDate.searchList.get(getIndex(1027)).searchList;
        JSONArray areaArray = JsonUtils.getJsonArray();
        for (SearchModel model : areaList) {
            if (model.isCheck()) {
                JSONObject json = JsonUtils.getJson();
                JsonUtils.putJosnString(json, "minArea", model.getKey());
                if (!StringUtils.isEmpty(model.getRemark()))
                    JsonUtils.putJosnString(json, "maxArea", model.getRemark());
                areaArray.put(json);
            }
        }
        return areaArray;
    }

    private void showSearchTypeDialog() {
        // The type options come from StaticDate the first time only, like the price options.
        if (searchTypeDate == null) {
            searchTypeDate = StaticDate.getSearchType();
        }
        if (searchTypeView == null) {
            searchTypeView = new SearchTypeView(getActivity(), searchTypeDate);
            searchTypeView.setCallBack(new SearchTypeView.SearchCallBack() {
                @Override
                public void onSearchCallBack(int sign, boolean isConfirm, SearchModel searchModel) {
                    if (isConfirm) {
                        searchTypeDate = searchModel;
                        ProgressDialog.getInstance(getActivity()).Show();
                        onRefreshing();
                    }
                    vu.frameHome.removeAllViews();
                    searchTypeView = null;
                    searchList.get(2).setCheck(searchTypeDate.isCheck());
                    vu.setMenu(searchList);
                }
            }, 0);

            vu.frameHome.addView(searchTypeView);
        }
    }

    /**
     * Returns the position of the first section whose sign matches, or 0 when none matches, which
     * makes callers read the first section.
     */
    private int getIndex(int menu_sign) {
        int index = 0;
        for (int i = 0; i < searchMoreDate.searchList.size(); i++) {
            if (menu_sign == searchMoreDate.searchList.get(i).getSign()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void showSearchKeyWordDialog() {
        // The dialog gets the current keyword and city. The returned text becomes the keyword, and
        // an empty text drops the keyword filter because getJson skips empty keywords.
        KeySearchDialog keySearchDialog = new KeySearchDialog(getActivity(), keyWord, selectCity);
        keySearchDialog.show();
        keySearchDialog.setCallBack(new FromCallBack<String>() {
            @Override
            public void fromExecute(int from, int type, String string) {
                HouseCaseFragment.this.keyWord = string;
                LogUtil.e("cl", "keyWord=====>" + keyWord);
                vu.tvSearch.setText(string);
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, 0);
    }
}
