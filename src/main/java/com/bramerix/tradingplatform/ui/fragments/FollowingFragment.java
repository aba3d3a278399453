/*
 * Shows a paged list of follow-up records, either for a house (argument "from" 100 or 200, with a
 * HouseModel) or for a customer (502, with a UserModel), optionally filtered by a chosen customer
 * and a date. Every reload goes through onRefreshing, which clears the list and asks
 * PersonPresenter for page 1. The presenter pulls its request parameters back through getMap(1),
 * hands the results to showData(1) and ends with dismissLoading. Tapping the person label fetches
 * candidates into showData(2), which opens a pick dialog; the chosen index is handled in
 * fromExecute, and the date picker and bus message 10005 also start a fresh load. The list, page,
 * person and dateTime fields are the state these callbacks share.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.NewFollowingActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.CustomDatePicker;
import com.bramerix.tradingplatform.ui.views.fragment_views.FollowingFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FollowingFragment extends BaseFragment<FollowingFu> implements View.OnClickListener, FromCallBack<Integer>, NetCallBack {

    /**
     * Holds every record loaded so far across pages; showData appends to it and onLoadMore derives
     * the next page from its size.
     */
    private List<FollowingModel> list = new ArrayList<>();
    /**
     * 1-based page number that getMap(1) sends as currentPage.
     */
    private int page = 1;
    /**
     * Mode taken from the arguments that picks the presenter call and the request parameters; it
     * is -1 until onBindVu runs, and 0 if the bundle has no "from".
     */
    private int from = -1;
    /**
     * Set only for modes 100 and 200; getMap reads its house ID only in those modes.
     */
    private HouseModel houseModel;
    private PersonPresenter personPresenter;
    private CustomDatePicker datePicker;
    /**
     * Selected date filter in the picker's string form; null means no recordsTime parameter is
     * sent.
     */
    private String dateTime;
    /**
     * Filled by showData(2) and indexed by the position handled in fromExecute, so a selection
     * needs this list to be loaded first.
     */
    private List<UserModel> personList;
    /**
     * Customer filter, passed in for mode 502 and replaced or cleared in fromExecute; null means
     * no customerId parameter is sent.
     */
    private UserModel person;

    @Override
    protected Class getVuClass() {
        return FollowingFu.class;
    }

    /**
     * Registers on the bus before the first load so refresh events arrive; the matching unregister
     * is in onDestroyVu. The view is switched to the mode, the mode's model is read, and the first
     * load starts with the progress dialog showing.
     */
    @Override
    protected void onBindVu() {
        bus.register(this);
        personPresenter = new PersonPresenter(getActivity(), this);
        Bundle bundle = getArguments();
        from = bundle.getInt("from");
        vu.showView(from);
        switch (from) {
            case 100:
            case 200:
                houseModel = (HouseModel) bundle.getSerializable("model");
                break;
            case 502:
                person = (UserModel) bundle.getSerializable("model");
                break;
        }
        ProgressDialog.getInstance(getActivity()).Show();
        onRefreshing();
    }

    @Override
    protected void onBindListener() {
        vu.ivAdd.setOnClickListener(this);
        vu.tvPerson.setOnClickListener(this);
        vu.tvTime.setOnClickListener(this);
        // Pull-down restarts at page 1; pull-up load-more is only possible while showData has set
        // Mode.BOTH.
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
    public void showLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Adding a record needs the stored sign value to equal "3"; otherwise a toast is
                // shown and nothing opens.
                if (!"3".equals(sp.getValue(SharedPreferencesUtil.sign))) {
                    toastUtils.showToast(getActivity(), "您还没有通过审核，暂时不能使用该功能");
                    return;
                }
                Bundle bundle = new Bundle();
                // The new-record screen always gets mode 100 and this fragment's houseModel, which
                // is null when this fragment runs in mode 502.
                bundle.putInt("from", 100);
                bundle.putSerializable("model", houseModel);
                startActivity(getActivity(), NewFollowingActivity.class, bundle);
                break;
            case R.id.tv_person:
                // Starts fetching candidate customers; the result comes back through showData(2),
                // not here.
                personPresenter.listForRecords();
                break;
            case R.id.tv_time:
                showTimeSelcte();
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        LogUtil.e("cl", "=============Following_Refresh==============");
        // Only message 10005 reloads; other messages are just logged.
        if (message.getWhat() == 10005) {
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
        }
    }

    @Override
    public void fromExecute(int what, int sign, Integer integer) {
        // A negative index clears the person filter and restores the placeholder label; any other
        // index selects from personList. Both paths reload from page 1.
        if (what == 3015) {
            if (integer < 0) {
                person = null;
                vu.tvPerson.setText("客户姓名");
            } else {
                person = personList.get(integer);
                vu.tvPerson.setText(person.getUserName());
            }
            ProgressDialog.getInstance(getActivity()).Show();
            onRefreshing();
        }
    }

    private void showTimeSelcte() {
        // The current time formatted here only sets where the picker opens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        datePicker = new CustomDatePicker(getActivity(), "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // An empty result, as from the button relabelled below, removes the date filter.
                if (StringUtils.isEmpty(time)) {
                    dateTime = null;
                    vu.tvTime.setText("跟进时间");
                } else {
                    dateTime = time;
                    // The full picker string is kept for the request, while the label is
                    // reformatted to show only yyyy-MM-dd.
                    vu.tvTime.setText(DateUtils.showDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                }
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        }, "2000-01-01 00:00", "2050-12-31 23:59");
        datePicker.setCancleText("重置");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.show(now);
    }

    /**
     * The list is emptied and pushed to the view before the request, so old rows are gone even
     * before results arrive; page 1 is also what getMap then sends.
     */
    public void onRefreshing() {
        page = 1;
        if (list.size() != 0) {
            list.clear();
        }
        vu.setDate(list);
        // Modes other than 502, 100 and 200 send no request.
        switch (from) {
            case 502:
                personPresenter.getCustomerBoutiqueHouseRecord(1);
                break;
            case 100:
            case 200:
                personPresenter.recordsList(1);
                break;
        }
    }

    public void onLoadMore() {
        // The page is set from the records already loaded before the request so that getMap sends
        // the next page number.
        page = list.size() / 10 + 1;
        // Example: after two full pages the list holds 20 records, so page becomes 20 / 10 + 1 =
        // 3. The presenter calls are the same as in onRefreshing; only the page field that getMap
        // reads differs.
        switch (from) {
            case 502:
                personPresenter.getCustomerBoutiqueHouseRecord(1);
                break;
            case 100:
            case 200:
                personPresenter.recordsList(1);
                break;
        }
    }

    @Override
    public JSONObject getJson(int what) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int what) {
        // what 0 carries only the house ID; what 1 is the record list request with optional
        // filters and paging.
        Map<String, String> map = new HashMap<>();
        switch (what) {
            case 0:
                // Relies on houseModel being set, as it is in modes 100 and 200.
                map.put("houseId", houseModel.getBoutiqueHouseId()); // 房源ID
                break;
            case 1:
                if (person != null) {
                    map.put("customerId", person.getUserId()); // 客户ID
                }
                if (!StringUtils.isEmpty(dateTime)) {
                    map.put("recordsTime", dateTime); // 根据日期搜索
                }
                // Both branches page in tens; only the house modes add the house ID, so mode 502
                // sends filters and paging alone.
                switch (from) {
                    case 502:
                        map.put("currentPage", "" + page); // 页码
                        map.put("pageSize", "10"); // 每页条数
                        break;
                    case 100:
                    case 200:
                        map.put("currentPage", "" + page); // 页码
                        map.put("pageSize", "10"); // 每页条数
                        map.put("houseId", houseModel.getBoutiqueHouseId()); // 房源ID
                        break;
                }
                break;
        }
        return map;
    }

    @Override
    public void dismissLoading() {
        // Callbacks that arrive while vu is null are ignored.
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        // Ends the pull animation whether the request was a refresh or a load-more.
        vu.ptr.refreshComplete();
    }

    @Override
    public void showData(int what, Object object) {
        if (vu == null) {
            return;
        }
        switch (what) {
            case 1:
                // Results are appended rather than replacing the list, because onRefreshing
                // already emptied it for page 1.
                List<FollowingModel> data = (List<FollowingModel>) object;
                for (FollowingModel model : data) {
                    list.add(model);
                }
                // A full page of 10 means more may exist, so load-more is enabled; e.g. 7 rows
                // switches to refresh-only. An empty page also shows a no-more-data toast but
                // still redraws the list.
                if (data.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }
                if (data.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(list);
                break;
            case 2:
                // Kept so fromExecute can map the chosen index back to a user; the dialog gets
                // only the user names.
                personList = (List<UserModel>) object;
                List<KVModel> kvList = new ArrayList<>();
                for (UserModel userModel : personList) {
                    KVModel kvModel = new KVModel();
                    kvModel.setValue(userModel.getUserName());
                    kvList.add(kvModel);
                }
                new SelectMoreDialog(getActivity(), kvList, "请选择", this, 0).show();
                break;
        }
    }

    /**
     * 测试数据
     */
    private void addDate() {
        for (int i = 0; i < 9; i++) {
            FollowingModel model = new FollowingModel();
            model.setTime("0000-000-0" + i);
            model.setPerson((i % 2 == 0) ? "張三" : "王五");
            model.setState("预约看房");
            model.setJob("和美家地产");
            model.setRemark("fsflasfklfjaslfsafasdfsdf");
            list.add(model);
        }
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }
}
