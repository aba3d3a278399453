/*
 * Shows a paged list of call records, optionally limited to one house, with source, status and
 * type filters and a sort toggle. Each request goes through the news or housing presenter with a
 * which code: 0 for the records page and 1 for the leave_type dictionary. The same codes select
 * the cases in getMap, which builds the parameters from page, the filters and sort, and in
 * showData, which takes the results. Refresh, a filter change and a sort change all reset page to
 * 1 and empty newsList before asking again. Load more only appends, so newsList always holds the
 * pages loaded so far, in order.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.PhoneRecordFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通话记录
 */
public class PhoneRecordFragment extends BaseFragment<PhoneRecordFu> implements View.OnClickListener, VuCallBack<Integer>, NetCallBack, AdapterView.OnItemClickListener {

    private NewsPresenter newsPresenter;
    private HousingPresenter housingPresenter;
    private List<UserModel> newsList = new ArrayList<>(); //记录列表
    private List<MenuModel> searchList; //筛选菜单
    /**
     * One-based page number sent as currentPage.
     */
    private int page = 1;
    private HouseModel houseModel; //房源model
    private SelectMoreDialog selectMoreDialog;
    /**
     * index holds the title menu position last tapped, so the dialog can still open at that
     * position after the type dictionary arrives later.
     */
    private int from, index = 0;
    private KVModel fromDate,stateDate,typeDate; //筛选
    /**
     * searchTypeDate stays null until the dictionary response arrives, and that null is what tells
     * execute to fetch it.
     */
    private List<KVModel> searchFromDate,searchStateDate,searchTypeDate; //筛选key
    /**
     * Alternates between "1" and "2" and is sent as sortSymbol.
     */
    private String sort = "1";


    //======================================================生命周期=============================================================
    @Override
    protected void onBindVu() {
        // Arguments are optional here; without "model" no houseId is sent and every house's
        // records are listed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
            if(bundle.containsKey("model")){
                houseModel = (HouseModel) bundle.getSerializable("model");
            }
        }
        newsPresenter = new NewsPresenter(getActivity(), this);
        housingPresenter = new HousingPresenter(getActivity(), this);
        // Only the source and status options are built locally; the type options are loaded on
        // first use.
        searchList = StaticDate.getMessageSearchList(getActivity());
        searchFromDate = StaticDate.getComeFromMenu();
        searchStateDate = StaticDate.getStateMenu();
        vu.title.setMenuList(searchList);
        ProgressDialog.getInstance(getActivity()).Dismiss();
        getNetworksDate(); //加载网络数据
    }

    @Override
    protected void onBindListener() {
        vu.title.setClickListener(this);
        vu.ivSort.setOnClickListener(this);
        vu.lvDate.setOnItemClickListener(this);
        // A pull down runs onRefreshing and a pull up runs onLoadMore; both end in dismissLoading,
        // which stops the animation.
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
        return PhoneRecordFu.class;
    }

    //======================================================自定义=============================================================

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }

    //刷新
    public void onRefreshing() {
        // Both must be reset before the request, because showData appends to newsList rather than
        // replacing it.
        page = 1;
        newsList.clear();
        getNetworksDate(); //加载网络数据
    }

    //加载
    public void onLoadMore() {
        // Set from the records already loaded before the request because getMap(0) reads page when
        // building currentPage.
        page = newsList.size() / 10 + 1;
        getNetworksDate(); //加载网络数据
    }

    /**
     * 初始化加载网络数据
     */
    private void getNetworksDate() {
        // Which code 0 selects the records case in getMap and showData.
        newsPresenter.getPhoneRecord(0); //加载记录列表
    }

    /**
     * 点击事件：切换排序并刷新
     */
    @Override
    public void onClick(View view) {
        // The clicked view is not checked, so any click routed here flips the sort order and
        // reloads from page 1.
        if(sort.equals("1")){
            sort = "2";
        }else{
            sort = "1";
        }
        // The dialog shown here is dismissed in dismissLoading once the request ends.
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }


    /**
     * 数据筛选，按所点菜单位置分派
     */
    @Override
    public void execute(int which, Integer position) {
        // Stored before dispatch so showData case 1 can reopen the type dialog at this position.
        index = position;
        switch (position) {
            case 0:
                showFromDiaolog(position);
                break;
            case 1:
                showStateDiaolog(position);
                break;
            case 2:
                // On the first tap the type list is fetched with which code 1, and showData then
                // caches it and opens the dialog. Later taps reuse the cache.
                if(searchTypeDate == null){
                    ProgressDialog.getInstance(getActivity()).Show();
                    housingPresenter.dictGetByKey(1);
                }else{
                    showTypeDiaolog(position);
                }
                break;
        }
    }

    /**
     * 来源筛选
     */
    private void showFromDiaolog(final int position){
        // Only one selection dialog is open at a time; a new one replaces any that is showing.
        if (selectMoreDialog != null && selectMoreDialog.isShowing()) {
            selectMoreDialog.dismiss();
        }
        selectMoreDialog = new SelectMoreDialog(getActivity(), searchFromDate, "来源", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int which, int result, Integer model) {
                // Here position 0 counts as no limit and clears the filter; only positions above 0
                // pick a source. The status and type callbacks instead treat 0 as a real choice.
                if (model > 0) {
                    fromDate = searchFromDate.get(model);
                    // Flags this title menu entry as filtered; setMenuList below redraws the menu
                    // with the flag.
                    searchList.get(position).setCheck(true);
                } else { //不限
                    searchList.get(position).setCheck(false);
                    fromDate = null;
                }
                vu.title.setMenuList(searchList);
                ProgressDialog.getInstance(getActivity()).Dismiss();
                // Any filter change reloads from page 1, so older pages built with other filters
                // are dropped.
                onRefreshing(); //加载网络数据
            }
        },0);
        selectMoreDialog.show();
        selectMoreDialog.isHaveNull(false);
    }

    /**
     * 状态筛选
     */
    private void showStateDiaolog(final int position){
        if (selectMoreDialog != null && selectMoreDialog.isShowing()) {
            selectMoreDialog.dismiss();
        }
        selectMoreDialog = new SelectMoreDialog(getActivity(), searchStateDate, "状态", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int which, int result, Integer model) {
                // A negative position means no limit and clears the status filter; 0 picks the
                // first status.
                if (model >=0) {
                    stateDate = searchStateDate.get(model);
                    searchList.get(position).setCheck(true);
                } else { //不限
                    searchList.get(position).setCheck(false);
                    stateDate = null;
                }
                vu.title.setMenuList(searchList);
                ProgressDialog.getInstance(getActivity()).Dismiss();
                onRefreshing(); //加载网络数据
            }
        },0);
        selectMoreDialog.show();
        selectMoreDialog.isHaveNull(true);
    }


    /**
     * 类型筛选
     */
    private void showTypeDiaolog(final int position){
        if (selectMoreDialog != null && selectMoreDialog.isShowing()) {
            selectMoreDialog.dismiss();
        }
        selectMoreDialog = new SelectMoreDialog(getActivity(), searchTypeDate, "类型", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int which, int result, Integer model) {
                if (model >= 0) {
                    // The chosen entry is kept so getMap can send its id as leaveType.
                    typeDate = searchTypeDate.get(model);
                    searchList.get(position).setCheck(true);
                } else { //不限
                    searchList.get(position).setCheck(false);
                    typeDate = null;
                }
                vu.title.setMenuList(searchList);
                ProgressDialog.getInstance(getActivity()).Dismiss();
                onRefreshing(); //加载网络数据
            }
        },0);
        selectMoreDialog.show();
        selectMoreDialog.isHaveNull(true);
    }


    //======================================================基类加载=============================================================
    @Override
    public Map<String, String> getMap(int which) {
        Map<String, String> map = new HashMap<>();
        switch (which) {
            case 0:
                // Pages are ten records long. The same 10 is used as the divisor in onLoadMore and
                // in the full-page check in showData.
                map.put("currentPage", page + "");
                map.put("pageSize", 10 + "");
                if (houseModel != null) {
                    map.put("houseId", houseModel.getBoutiqueHouseId());
                }
                if (fromDate != null) {
                    // Source and status send the entry's key, while the type filter below sends
                    // its id.
                    map.put("source", fromDate.getKey());
                }
                if (stateDate != null) {
                    map.put("status", stateDate.getKey());
                }
                if (typeDate != null) {
                    map.put("leaveType", typeDate.getId());
                }
                // Sort is always sent, unlike the filters, which are added only when set.
                map.put("sortSymbol", sort);
                break;
            case 1:
                // Which code 1 asks for the leave_type dictionary that fills the type menu.
                map.put("key", "leave_type");
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int which) {
        // Neither request here supplies a JSON object.
        return null;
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
                // Records are appended, so a refresh depends on onRefreshing having emptied
                // newsList first.
                List<UserModel> list = (List<UserModel>) o;
                for (UserModel mod : list) {
                    newsList.add(mod);
                }
                // A full page of 10 allows pull-up for more. For example, 7 records means this was
                // the last page, so only pull-down refresh stays enabled.
                if (list.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                // An empty page still redraws the list, which is what clears it after a refresh
                // that finds nothing.
                if(list.size() == 0){
                    toastUtils.showToast(getActivity(),"暂无更多信息");
                }
                vu.setDate(newsList);
                break;
            case 1:
                // The list is cached for later taps, and the dialog opens at the position saved in
                // execute.
                searchTypeDate = (List<KVModel>) o;
                showTypeDiaolog(index);
                break;
        }

    }
}
