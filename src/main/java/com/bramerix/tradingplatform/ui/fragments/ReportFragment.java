/*
 * Shows a paged, pull-to-refresh list of reports for the screen named by the "from" argument, and
 * lets the user filter it by search type, status tab and keyword. Filter changes, search actions,
 * dialog callbacks and pull-down all go through onRefreshing, which resets to page 1, empties the
 * list and asks HousingPresenter for reports, while pull-up asks for the next page. getMap builds
 * the request parameters from the shared fields from, childType, state, key and page. showData
 * appends each returned page to list and keeps load-more on only after a full page of 10. A
 * progress dialog is shown before most loads and closed in dismissLoading.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.NewReportDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.ReportInfoDialog;
import com.bramerix.tradingplatform.ui.own.SearchOtherView;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.ReportFu;
import com.bramerix.tradingplatform.values.StaticDate;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报备列表
 * 1.实现从房源列表新增报备
 * 2.实现顾问端客户信息新增报备
 */

public class ReportFragment extends BaseFragment<ReportFu> implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, NetCallBack, VuCallBack<ReportModel> {

    /**
     * Holds the reports from every page loaded so far, in order; only onRefreshing empties it, and
     * showData only appends to it.
     */
    private List<ReportModel> list = new ArrayList<>();
    /**
     * One-based page number that getMap sends as currentPage.
     */
    private int page = 1;

    /**
     * 房源Model
     */
    private HouseModel houseModel;
    /**
     * Filter options shown by SearchOtherView; when from is 501 the entry keyed "2" is removed in
     * onBindVu, so index 0 may hold a different entry per screen.
     */
    private SearchModel typeSearch; //初始的筛选类型
    /**
     * The checked filter entry; while it is null, no searchType is sent unless from is 100.
     */
    private SearchModel childType;//筛选

    private ReportInfoDialog infoDialog;

    private HousingPresenter housePresenter;

    private String key;//搜索关键字

    /**
     * Status tab: 0 sends no status, so all reports are requested; 1 and 2 are sent as status "1"
     * and "2".
     */
    private int state = 0;//报备状态

    /**
     * Stays 0 when the arguments carry no "from", and then getNetDate sends no request.
     */
    private int from = 0;//页面跳转标识
    private UserModel userModel;

    /**
     * Clearing list and pushing it to the view before the request empties the screen at once, so
     * the next showData starts from an empty list instead of appending to old rows.
     */
    public void onRefreshing() {
        page = 1;
        if (list.size() != 0) {
            list.clear();
        }
        vu.setList(list);
        getNetDate();
    }

    public void onLoadMore() {
        // The page is set from the reports already loaded before the request because getMap reads
        // it as currentPage, so a failed load skips no page.
        page = list.size() / 10 + 1;
        getNetDate();
    }

    /**
     * from values 100 and 402 share ReportList, and 501 and 9 share reportListByBroker; any other
     * value makes no request, so the progress dialog and pull indicator stay until something else
     * dismisses them.
     */
    private void getNetDate() {
        switch (from) {
            case 100:
                housePresenter.ReportList(0);
                break;
            case 402:
                housePresenter.ReportList(0);
                break;
            case 501:
                housePresenter.reportListByBroker(0);
                break;
            case 9:
                housePresenter.reportListByBroker(0);
                break;
        }
    }

    @Override
    protected Class getVuClass() {
        return ReportFu.class;
    }

    @Override
    protected void onBindVu() {
        // typeSearch must be set before the 501 branch below edits its list and before tvState
        // reads index 0.
        typeSearch = StaticDate.getSearchReportType();//获取默认筛选类型

        housePresenter = new HousingPresenter(getActivity(), this);

        Bundle b = getArguments();
        if (b.containsKey("from")) { //跳转来源标记
            from = b.getInt("from");
        }
        vu.showView(from);

        switch (from) {
            case 501://顾问端独立客户新增报备
                userModel = (UserModel) b.getSerializable("model");
                // getInsex returns an int, so this removes by position; if no entry has key "2",
                // position 0 is removed.
                typeSearch.searchList.remove(this.getInsex("2"));

                break;
            case 100://房源列表报备新增
                houseModel = (HouseModel) b.getSerializable("model");
                break;
            default:
                break;
        }

        // Shows the first remaining option as the initial filter label, while childType stays null
        // until the user picks one.
        vu.tvState.setText(typeSearch.searchList.get(0).getValue());//设置选中的值

        // Opened before the first load and closed by dismissLoading when the presenter reports
        // back.
        ProgressDialog.getInstance(getActivity()).Show();

        getNetDate();
    }

    @Override
    protected void onBindListener() {

        vu.etSearch.setOnEditorActionListener(this);
        vu.ivAdd.setOnClickListener(this);
        vu.ivBack.setOnClickListener(this);
        vu.tvState.setOnClickListener(this);
        vu.ivState.setOnClickListener(this);
        vu.tvAll.setOnClickListener(this);
        vu.tvOn.setOnClickListener(this);
        vu.tvOff.setOnClickListener(this);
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
        // key follows every edit, but nothing reloads until a search action, tab change or
        // pull-down, which then use the latest text.
        vu.etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                key = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * All three tabs are greyed first, so exactly one is black afterwards for states 0 to 2; the
     * list is then reloaded from page 1 with the new status.
     */
    private void stateButtom() {
        vu.tvAll.setTextColor(getActivity().getResources().getColor(R.color.greyTextLess));
        vu.tvOn.setTextColor(getActivity().getResources().getColor(R.color.greyTextLess));
        vu.tvOff.setTextColor(getActivity().getResources().getColor(R.color.greyTextLess));
        switch (state) {
            case 0:
                vu.tvAll.setTextColor(getActivity().getResources().getColor(R.color.black));
                break;
            case 1:
                vu.tvOn.setTextColor(getActivity().getResources().getColor(R.color.black));
                break;
            case 2:
                vu.tvOff.setTextColor(getActivity().getResources().getColor(R.color.black));
                break;
        }
        ProgressDialog.getInstance(getActivity()).Show();
        this.onRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                bus.post(EventMessage.getMessage(10023));
                break;
            case R.id.tv_state:
            case R.id.iv_state:
                showSearchView();
                break;
            case R.id.iv_add://新增报备
                // Adding a report only opens when the stored sign value is "3"; houseModel is set
                // only when from is 100, otherwise null is passed. This fragment is the dialog's
                // callback, so execute reloads the list.
                if (!"3".equals(sp.getValue(SharedPreferencesUtil.sign))) {
                    toastUtils.showToast(getActivity(), "您还没有通过审核，暂时不能使用该功能");
                } else {
                    new NewReportDialog(getActivity(), houseModel, this, true).show();
                }
                break;
            case R.id.tv_all:
                state = 0;
                stateButtom();
                break;
            case R.id.tv_on:
                state = 1;
                stateButtom();
                break;
            case R.id.tv_off:
                state = 2;
                stateButtom();
                break;
        }
    }

    /**
     * Returns the index of the first option with the given key, or 0 when none matches.
     */
    private int getInsex(String key) {
        int position = 0;
        for (int i = 0; i < typeSearch.searchList.size(); i++) {
            if (key.equals(typeSearch.searchList.get(i).getKey())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 显示筛选
     */
    private void showSearchView() {

        // The filter view replaces whatever frameHome held; the callback below always empties
        // frameHome again, whether or not ok is true.
        SearchOtherView searchView = new SearchOtherView(getActivity(), typeSearch);

        vu.frameHome.removeAllViews();
        vu.frameHome.addView(searchView);

        searchView.setCallBack(new SearchOtherView.SearchCallBack() {
            @Override
            public void onSearchCallBack(int position, boolean ok, SearchModel model) {

                // When ok is false the previous typeSearch and childType stay and nothing reloads.
                if (ok) {
                    typeSearch = model;

                    boolean check = false;
                    // Each checked entry becomes childType, sets the label and a hint matching its
                    // key, then reloads. For example, key "2" gives the customer name or phone
                    // hint.
                    for (SearchModel s : typeSearch.searchList) {
                        if (s.isCheck()) {
                            childType = s;
                            check = true;
                            vu.tvState.setText(s.getValue());
                            if ("1".equals(s.getKey())) {
                                vu.etSearch.setHint("请输入房源名称");
                            } else if ("2".equals(s.getKey())) {
                                vu.etSearch.setHint("请输入客户姓名或手机号");
                            } else if ("3".equals(s.getKey())) {
                                vu.etSearch.setHint("请输入报备经纪人姓名或电话");
                            } else {
                                vu.etSearch.setHint("请输入搜索关键字");
                            }
                            ProgressDialog.getInstance(getActivity()).Show();
                            onRefreshing();
                        }
                    }
                    // With nothing checked, the filter falls back to the first option as checked,
                    // but childType becomes null and no reload happens here.
                    if (!check) {
                        childType = null;
                        vu.tvState.setText(typeSearch.searchList.get(0).getValue());//设置选中的值
                        typeSearch.searchList.get(0).setCheck(true);
                    }
                }
                vu.frameHome.removeAllViews();
            }
        }, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // i indexes straight into list, the same list passed to vu.setList.
        infoDialog = new ReportInfoDialog(getActivity(), list.get(i), from);
        infoDialog.show();
        // Any result from the detail dialog reloads from page 1, whatever type it reports.
        infoDialog.setCallBack(new VuCallBack<Object>() {

            @Override
            public void execute(int type, Object object) {
                //刷新列表
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key triggers a reload with the current key; returning true
        // consumes that action and returning false lets other actions run their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            InputMethodManager imeManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager.isActive()) {
                imeManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
            return true;
        }
        return false;
    }

    /**
     * Reached when NewReportDialog, which receives this fragment, reports a change; type and
     * reportModel are ignored and the list reloads from page 1.
     */
    @Override
    public void execute(int type, ReportModel reportModel) {//更新数据
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    /**
     * Case 100 needs houseModel and case 501 needs userModel, both taken from the arguments in
     * onBindVu. 501, like the other sources, sends the chosen childType key. from 402 and 9 fall
     * to the default.
     */
    @Override
    public Map<String, String> getMap(int index) {
        Map<String, String> map = new HashMap<>();

        switch (from) {
            case 100:
                map.put("houseId", houseModel.getBoutiqueHouseId());
                map.put("searchType", "2");//搜索类型1.房源；2.客户信息；3.报备经纪人
                break;
            case 501:
                map.put("customerId", userModel.getUserId());
                if (childType != null && !StringUtils.isEmpty(childType.getKey())) {
                    map.put("searchType", childType.getKey());//搜索类型1.房源；2.客户信息；3.报备经纪人
                }
                break;
            default:
                if (childType != null && !StringUtils.isEmpty(childType.getKey())) {
                    map.put("searchType", childType.getKey());//搜索类型1.房源；2.客户信息；3.报备经纪人
                }
                break;
        }

        // No status is added for state 0.
        switch (state) {
            case 1:
                map.put("status", "1");//报备状态
                break;
            case 2:
                map.put("status", "2");//报备状态
                break;
        }

        // An empty or null keyword is left out.
        if (!StringUtils.isEmpty(key)) {
            map.put("searchContent", key);//搜索关键词
        }
        // pageSize 10 must match the 10 in showData and in onLoadMore's page math: with 20 reports
        // loaded, onLoadMore sets page to 20 / 10 + 1 = 3.
        map.put("currentPage", page + "");
        map.put("pageSize", 10 + "");
        return map;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // Skips work once the fragment's view has been released, as a response can arrive after
        // that.
        if (vu == null) return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Ends the pull-down or pull-up animation in either direction.
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int position, Object object) {
        if (vu == null) return;
        switch (position) {
            case 0://报备列表
                List<ReportModel> reportList = (List<ReportModel>) object;
                // A full page of 10 may have more after it, so pull-up is enabled; a shorter page,
                // say 7, is treated as the last and only pull-down stays. When the total is an
                // exact multiple of 10, one extra load returns 0 items.
                if (reportList.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                for (ReportModel report : reportList) {
                    list.add(report);
                }
                // The toast shows on any empty page, including a first load with no results.
                if (reportList.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setList(list);
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getJson(int index) {
        // Returns null for every index; all request parameters come from getMap.
        return null;
    }
}
