/*
 * Shows a paged list of users, filterable by checked labels and a search keyword, and lets the
 * user open an entry, delete it by long press, or, when the "from" argument is 9999, pick one and
 * report it over the event bus. The presenters pull request parameters through getMap and getJson
 * and push results into showData, keyed by a work code: 0 for a list page, 1 for labels and 2 for
 * a delete reply. The list, labels, page, index and keyword fields are shared between the UI
 * callbacks and those presenter callbacks. onBindVu creates the presenters, so it must run before
 * anything that sends a request.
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
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.AddPersonActivity;
import com.bramerix.tradingplatform.ui.activitys.PersonInfoActivity;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusManagerFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class FocusManagerFragment extends BaseFragment<FocusManagerFu> implements FromCallBack<Integer>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,TextView.OnEditorActionListener,View.OnClickListener,NetCallBack {

    /**
     * Holds every page loaded so far; it is emptied on each refresh and again when a page-1 result
     * arrives.
     */
    private List<UserModel> list = new ArrayList<>();//好友列表
    private List<KVModel> lableList = new ArrayList<>();//好友分组
    private PersonPresenter personPresenter;
    private HousingPresenter housingPresenter;

    /**
     * One-based page number sent as currentPage; onLoadMore recomputes it from the list size
     * rather than incrementing it.
     */
    private int page = 1;
    /**
     * Position chosen by the last long press, read later by getMap work 2 to build the delete
     * request.
     */
    private int index = 0;
    /**
     * Updated on every text change but only sent when non-empty, and only when a search or refresh
     * is triggered.
     */
    private String keyWord;
    //0-全部 9999-关联联系人(选择联系人)
    private int from = 0;

    @Override
    protected void onBindVu() {
        // Needed for onEvent to receive messages; it is unregistered in onDestroyVu.
        bus.register(this);
        personPresenter = new PersonPresenter(getActivity(), this);
        housingPresenter = new HousingPresenter(getActivity(), this);
        // Work 1 loads the labels; getMap(1) supplies labelType 2 and showData case 1 fills the
        // label adapter.
        housingPresenter.listByType(1);
        Bundle bundle=getArguments();
        if (bundle != null) {
            if(bundle.containsKey("from")){
                // Without the argument, from stays 0 and the fragment shows the full list.
                from=bundle.getInt("from");
            }
        }
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    @Override
    protected void onBindListener() {
        vu.lvDate.setOnItemClickListener(this);
        vu.ivAdd.setOnClickListener(this);
        vu.ivBack.setOnClickListener(this);
        vu.etSearch.setOnEditorActionListener(this);
        vu.tvSearch.setOnClickListener(this);
        vu.lvDate.setOnItemLongClickListener(this);
        // Any label selection change replaces lableList with the adapter's list and reloads from
        // page 1, so getJson sends the newly checked ids.
        vu.lableAdapter.setCallBack(new FromCallBack<List<KVModel>>() {
            @Override
            public void fromExecute(int from, int work, List<KVModel> obj) {
                lableList=obj;
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, 0);
        vu.ptr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtil.e("cl","onLoadMoreBegin==>"+frame);
                onLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LogUtil.e("cl","onRefreshBegin==>"+frame);
                onRefreshing();
            }
        });
        vu.adapter.setCallBack(new VuCallBack<UserModel>() {
            @Override
            public void execute(int key, UserModel value) {
                // Sends the chosen user (10026) and then 10027, the same pair that onEvent posts
                // for 10008 in select mode.
                bus.post(EventMessage.getMessage(10026,value));
                bus.post(EventMessage.getMessage(10027));
            }
        });
        vu.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing alone never triggers a search; the search key or tv_search starts one.
                keyWord=s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected Class getVuClass() {
        return FocusManagerFu.class;
    }

    /**
     * The list is cleared and pushed to the view before the request, so old rows disappear while
     * the first page loads.
     */
    public void onRefreshing() {
        page = 1;
        list.clear();
        vu.setDate(list, from);
        getNetWork();
    }

    public void onLoadMore() {
        // Derives the next page from the number of loaded rows, e.g. 20 rows gives 20/10+1 = 3;
        // the divisor must match pageSize in getJson.
        page = list.size() / 10 + 1;
        getNetWork();
    }

    private void getNetWork() {
        // Both requests use work code 0, so their results reach showData case 0 in either mode.
        if (9999 == from) {
            personPresenter.listCustomers(0);
        } else {
            personPresenter.listByBroker(0);
        }
    }

    private Hintdialog hintdialog;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        // A new dialog is built on each long press and overwrites the field that the callback
        // dismisses.
        hintdialog = new Hintdialog(getActivity(), "取消", "确认", 0);
        hintdialog.show();
        hintdialog.setDate("系统提示", "您确定要删除“" + StringUtils.showText(list.get(position).getUserName()) + "”吗？");
        hintdialog.setCallBack(new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int work, Integer obj) {
                // Only a positive value counts as confirmation; any other value just closes the
                // dialog.
                if (obj > 0) {
                    personPresenter.customerDelete(2);
                }
                hintdialog.dismiss();
            }
        });
        // Returning true consumes the long press, so onItemClick is not also fired for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", list.get(position));
        // 601 is passed as the "from" value to the detail screen.
        bundle.putInt("from",601);
        startActivity(getActivity(), PersonInfoActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                startActivity(getActivity(), AddPersonActivity.class);
                break;
            case R.id.iv_back:
                bus.post(EventMessage.getMessage(10027));
                break;
            case R.id.tv_search:
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage mes) {
        switch (mes.getWhat()) {
            case 10008:
                // In select mode the event's object is treated as the picked user and the screen
                // is closed via 10027; otherwise the list reloads.
                if (9999==from) {
                    bus.post(EventMessage.getMessage(10026,mes.getObj()));
                    bus.post(EventMessage.getMessage(10027));
                }else{
                    ProgressDialog.getInstance(getActivity()).Show();
                    onRefreshing();
                }
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int work) {
        Map<String, String> params = new HashMap<>();
        switch (work) {
            case 1:
                params.put("labelType", "2");
                break;
            case 2:
                // Builds the delete request from the user id at the stored long-press position in
                // the current list.
                params.put("id", list.get(index).getUserId());
                break;
        }
        return params;
    }

    @Override
    public JSONObject getJson(int work) {
        JSONObject params = JsonUtils.getJson();
        JSONArray array = JsonUtils.getJsonArray();
        // labelIds is omitted when no labels are loaded, but when labels exist and none is checked
        // an empty array is sent.
        if(lableList.size()>0){
            for (KVModel model : lableList) {
                if (model.isCheck()) {
                    array.put(model.getId());
                }
            }
            JsonUtils.putJosnString(params, "labelIds", array);
        }
        if(!StringUtils.isEmpty(keyWord)) JsonUtils.putJosnString(params,"keyWord",keyWord);
        JsonUtils.putJosnString(params, "currentPage", page);
        // Ten rows per page; showData uses the same number to decide whether more pages may exist.
        JsonUtils.putJosnString(params, "pageSize", 10);
        return params;
    }

    @Override
    public void dismissLoading() {
        // Presenter callbacks can arrive after the view is gone; the guard avoids touching a null
        // view.
        if (vu==null)return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Ends the pull-to-refresh indicator for both refresh and load-more.
        vu.ptr.refreshComplete();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showData(int work, Object obj) {
        if (vu==null)return;
        switch (work) {
            case 0:
                List<UserModel> push = (List<UserModel>) obj;
                // A page-1 result replaces the rows instead of being appended to them.
                if (page == 1) list.clear();
                for (UserModel model : push) {
                    list.add(model);
                }
                // A full page of 10 enables load-more (BOTH); fewer rows mean the last page. If
                // the final page holds exactly 10, one more load returns 0 rows and shows the
                // empty toast.
                if (push.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                if (push.size() == 0) toastUtils.showToast(getActivity(), "暂无更多信息");
                vu.setDate(list, from);
                break;
            case 1:
                lableList = (List<KVModel>) obj;
                vu.lableAdapter.setList(lableList);
                break;
            case 2:
                toastUtils.showToast(getActivity(), obj.toString());
                // After a delete reply, its message is shown and the list is reloaded from page 1.
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the search runs; unlike tv_search, no progress dialog
            // is shown here.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            onRefreshing();
            return true;
        }
        // Other editor actions return false and so are left to the default handling.
        return false;
    }

    @Override
    public void onDestroyVu() {
        // Unregistering before the base teardown stops bus events from reaching this fragment once
        // its view is destroyed.
        bus.unregister(this);
        super.onDestroyVu();
    }

    @Override
    public void fromExecute(int from, int work, Integer obj) {

    }
}
