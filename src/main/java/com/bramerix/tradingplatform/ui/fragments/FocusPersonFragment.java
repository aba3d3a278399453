/*
 * Shows a paged list of users from PersonPresenter and opens ExaminePersonDialog for a tapped
 * user, passing this fragment to the dialog. Loading starts in onBindVu. After that,
 * pull-to-refresh calls onRefreshing or onLoadMore, and both call listBoutique. getMap supplies
 * the page and page size, and showData appends each returned page to list. execute redraws the
 * existing list when it receives 3014.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.dialog.ExaminePersonDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.RefreshListView;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusPersonFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FocusPersonFragment extends BaseFragment<FocusPersonFu> implements AdapterView.OnItemClickListener, NetCallBack, VuCallBack<Integer>,RefreshListView.OnRefreshingListener{

    private PersonPresenter presenter;
    /**
     * Users shown, in display order; tap positions index straight into it.
     */
    private List<UserModel> list =new ArrayList<>();
    /**
     * One-based page sent as currentPage by getMap.
     */
    private int page=1;
    @Override
    protected void onBindVu() {
        presenter =new PersonPresenter(getActivity(),this);
        ProgressDialog.getInstance(getActivity()).Show();
        // The first load uses page 1 from the field's initial value.
        presenter.listBoutique();
    }

    @Override
    protected void onBindListener() {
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
        return FocusPersonFu.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        new ExaminePersonDialog(getActivity(),list.get(position),this).show();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void execute(int what, Integer arg) {
        // Only 3014 is handled; it redraws from the list already held, without a new request.
        if (what == 3014) {
            vu.setDate(list);
        }
    }

    @Override
    public void onRefreshing() {
        page=1;
        // Clearing and re-rendering before the request removes stale users and restarts paging
        // from an empty list.
        if(list.size()!=0) {
            list.clear();
        }
        vu.setDate(list);
        presenter.listBoutique();
    }

    @Override
    public void onLoadMore() {
        // Page is set from the users already loaded before the request, which reads it through
        // getMap.
        page = list.size() / 10 + 1;
        presenter.listBoutique();
    }

    @Override
    public Map<String,String> getMap(int mark) {
        Map<String,String> map=new HashMap<>();
        map.put("currentPage",page+"");
        map.put("pageSize","10");
        return map;
    }

    @Override
    public JSONObject getJson(int type) {
        // Returns null; the paging fields are provided through getMap.
        return null;
    }

    @Override
    public void dismissLoading() {
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }


    @Override
    public void showData(int mark, Object obj) {
        // Results that arrive after the view is gone are dropped.
        if (vu == null) {
            return;
        }
        // The mark argument is ignored; every result is cast to a list of UserModel.
        List<UserModel> newList=(List<UserModel>)obj;
        for (UserModel userModel : newList) {
            list.add(userModel);
        }
        // A full page of 10 keeps load more on; a short page, such as 4 users, marks the last page
        // and leaves only refresh.
        if (newList.size() == 10) {
            vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        if (newList.size() == 0) {
            toastUtils.showToast(getActivity(), "暂无更多信息");
        }
        vu.setDate(list);
    }
}
