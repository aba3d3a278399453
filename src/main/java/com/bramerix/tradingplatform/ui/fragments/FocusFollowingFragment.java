/*
 * Shows a paged list of follow-up records loaded through PersonPresenter, which calls back into
 * this fragment for request parameters (getMap) and results (showData, dismissLoading). The "from"
 * argument picks both the presenter request that getNetDate issues and which model is read from
 * the arguments. page, key and childType are shared state that getMap reads each time a request is
 * built. A refresh resets page and clears list before requesting; load-more derives page from the
 * rows already held; each list result is appended to list and handed to the view.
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
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.NewFollowingActivity;
import com.bramerix.tradingplatform.ui.dialog.FollowInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.own.SearchOtherView;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusFollowingFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 跟进列表 界面
 */
public class FocusFollowingFragment extends BaseFragment<FocusFollowingFu> implements View.OnClickListener,
        FromCallBack<Integer>, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, NetCallBack {
    /**
     * Read from the arguments only when from is 100; supplies houseId for request code 0 and is
     * passed on to NewFollowingActivity.
     */
    private HouseModel houseModel;
    /**
     * Read from the arguments only when from is 502; supplies customerId for request code 1.
     */
    private UserModel userModel;
    private PersonPresenter personPresenter;
    /**
     * Rows accumulated across pages; the same instance is given to vu.setDate each time, and
     * onItemClick indexes into it by position.
     */
    private List<FollowingModel> list = new ArrayList<>();
    /**
     * One-based page number sent as currentPage.
     */
    private int page = 1;
    /**
     * Menu tree shown by SearchOtherView; replaced by the tree the picker returns, so earlier
     * choices stay checked.
     */
    private SearchModel typeSearch;
    /**
     * Checked menu entry whose key becomes searchType; null means no type filter.
     */
    private SearchModel childType;
    /**
     * Mirrors the search box on every keystroke, so any later request, load-more included, sends
     * the current text even if search was never pressed.
     */
    private String key;
    /**
     * Defaults to 1, which matches no case in getNetDate, so nothing loads unless the arguments
     * set 9, 100 or 502.
     */
    private int from = 1;

    @Override
    protected void onBindVu() {
        bus.register(this);
        personPresenter = new PersonPresenter(getActivity(), this);
        typeSearch = getMenu();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
                // The model is read only when both keys are present; from 9 reads none.
                if (bundle.containsKey("model")) {
                    switch (from) {
                        case 100:
                            houseModel = (HouseModel) bundle.getSerializable("model");
                            break;
                        case 502:
                            userModel = (UserModel) bundle.getSerializable("model");
                            break;
                    }
                }
            }
        }
        vu.setShowView(from);
        // Shown before the first load; dismissLoading closes it when the presenter finishes.
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    @Override
    protected void onBindListener() {
        ((FocusFollowingFu) vu).ivAdd.setOnClickListener(this);
        ((FocusFollowingFu) vu).ivBack.setOnClickListener(this);
        ((FocusFollowingFu) vu).etSearch.setOnEditorActionListener(this);
        ((FocusFollowingFu) vu).ivState.setOnClickListener(this);
        ((FocusFollowingFu) vu).tvState.setOnClickListener(this);
        ((FocusFollowingFu) vu).lvDate.setOnItemClickListener(this);
        ((FocusFollowingFu) vu).ptr.setPtrHandler(new PtrDefaultHandler2() {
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
        ((FocusFollowingFu) vu).etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                key = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return FocusFollowingFu.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back only posts event 10023 on the bus; whatever handles it does the navigation.
                bus.post(EventMessage.getMessage(10023));
                break;
            case R.id.iv_add:
                Bundle bundle1 = new Bundle();
                // Always sends from 100 with houseModel, whatever this fragment's own from is.
                bundle1.putInt("from", 100);
                bundle1.putSerializable("model", houseModel);
                startActivity(getActivity(), NewFollowingActivity.class, bundle1);
                break;
            case R.id.iv_state:
            case R.id.tv_state:
                showSearchView();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes list directly, so the adapter rows must keep list's order.
        FollowInfoDialog followInfoDialog = new FollowInfoDialog(getActivity(), list.get(i), from);
        followInfoDialog.show();
    }

    @Override
    public void fromExecute(int requestCode, int resultCode, Integer date) {
        // Request and result codes are ignored; any callback reloads from page one.
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    /**
     * Pushing the emptied list to the view before requesting removes stale rows while the first
     * page loads.
     */
    public void onRefreshing() {
        page = 1;
        if (list.size() != 0) {
            list.clear();
        }
        vu.setDate(list);
        getNetDate();
    }

    /**
     * Page is set before the request from the rows already loaded, because getMap reads it when
     * building currentPage.
     */
    public void onLoadMore() {
        // Example: 20 rows held gives 20 / 10 + 1 = 3, the next page.
        page = list.size() / 10 + 1;
        getNetDate();
    }

    private void getNetDate() {
        // The integer passed is the request code; getMap adds houseId for 0 and customerId for 1,
        // the codes used here for from 100 and 502.
        switch (from) {
            case 9:
                personPresenter.recordsPage(2);
                break;
            case 100:
                personPresenter.recordsList(0);
                break;
            case 502:
                personPresenter.getCustomerBoutiqueHouseRecord(1);
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getWhat()) {
            // Event 10005 reloads from page one with the progress dialog.
            case 10005:
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean handled = false;
        // Only the search action is handled: the keyboard is hidden, the list reloads with the
        // current key, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
            handled = true;
        }

        return handled;
    }

    private void showSearchView() {
        // Built from the current typeSearch, and replaces whatever frameHome held.
        SearchOtherView otherView = new SearchOtherView(getActivity(), typeSearch);
        vu.frameHome.removeAllViews();
        vu.frameHome.addView(otherView);
        otherView.setCallBack(new SearchOtherView.SearchCallBack() {
            @Override
            public void onSearchCallBack(int type, boolean st, SearchModel searchModel) {
                boolean isg = false;
                // When st is false nothing changes except that the picker closes.
                if (st) {
                    typeSearch = searchModel;

                    // Each checked entry sets the label and hint and starts a reload; if several
                    // are checked, several reloads run and the last one sets childType.
                    for (SearchModel model : typeSearch.searchList) {
                        if (model.isCheck()) {
                            isg = true;
                            childType = model;
                            vu.tvState.setText(model.getValue());
                            // Keys 1 and 2 from getMenu give the house-name and the customer
                            // name-or-phone hints; any other key gets the general keyword hint.
                            if (1 == NumberUtil.strToInt(model.getKey(), 5)) {
                                vu.etSearch.setHint("请输入房源名称");
                            } else if (2 == NumberUtil.strToInt(model.getKey(), 5)) {
                                vu.etSearch.setHint("请输入客户姓名或手机号");
                            } else {
                                vu.etSearch.setHint("请输入搜索关键字");
                            }
                            ProgressDialog.getInstance(getActivity()).Show();
                            onRefreshing();
                        }
                    }
                    // With nothing checked, the filter is cleared and the first entry is checked
                    // and labelled again, without a reload.
                    if (!isg) {
                        childType = null;
                        vu.tvState.setText(typeSearch.searchList.get(0).getValue());
                        typeSearch.searchList.get(0).setCheck(true);
                    }
                }
                // The picker is removed whether or not a choice was confirmed.
                vu.frameHome.removeAllViews();
            }
        }, 0);

    }

    @Override
    public Map<String, String> getMap(int what) {

        Map<String, String> map = new HashMap<>();
        // page is read here, so onRefreshing and onLoadMore must set it before getNetDate.
        map.put("currentPage", page + "");
        // The size of 10 must match the division in onLoadMore and the full-page test in showData.
        map.put("pageSize", "10");
        switch (what) {
            case 1:
                map.put("customerId", userModel.getUserId());
                break;
            case 0:
                map.put("houseId", houseModel.getBoutiqueHouseId());
                break;
        }

        // The first menu entry has no key, so choosing it sends no searchType.
        if (childType != null && !StringUtils.isEmpty(childType.getKey())) {
            map.put("searchType", childType.getKey());
        }
        if (!StringUtils.isEmpty(key)) {
            map.put("searchContent", key);
        }

        return map;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public JSONObject getJson(int what) {
        return null;
    }

    @Override
    public void dismissLoading() {
        // Presenter callbacks can arrive after the view is gone; the null check skips them then.
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Ends whichever pull gesture started the request.
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int what, Object o) {

        if (vu == null) {
            return;
        }

        switch (what) {
            case 0:
            case 1:
            case 2:
                // Unchecked cast; codes 0 to 2 are taken to carry a list of FollowingModel.
                List<FollowingModel> models = (List<FollowingModel>) o;

                for (FollowingModel hm : models) {
                    list.add(hm);
                }
                // A full page of 10 means more may exist, so both directions are enabled; 7 rows,
                // for example, means the end was reached and only refresh remains.
                if (models.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                // An empty page still refreshes the view but also tells the user there is nothing
                // more.
                if (models.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(list);
                break;
        }
    }

    /**
     * Builds a root holding three entries: an unrestricted one, checked and without a key, then
     * house with key "1" and customer with key "2".
     */
    public SearchModel getMenu() {
        SearchModel models = new SearchModel();
        SearchModel model = new SearchModel();
        model.setValue("不限");
        model.setCheck(true);
        models.searchList.add(model);

        SearchModel model2 = new SearchModel();
        model2.setValue("房源");
        model2.setKey("1");
        models.searchList.add(model2);

        SearchModel model3 = new SearchModel();
        model3.setValue("客户");
        model3.setKey("2");
        models.searchList.add(model3);

        return models;
    }

    @Override
    public void onDestroyVu() {
        // Unregisters before super tears down the view so no bus event reaches a destroyed view.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
