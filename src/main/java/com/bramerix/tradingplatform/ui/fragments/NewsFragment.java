/*
 * Shows a paged list of messages filtered by a message-type label bar, and keeps their read state
 * in step with the server through NewsPresenter. Startup asks for the labels. showData(4) then
 * puts an all label first and starts a refresh. Each refresh or load-more calls the presenter,
 * which reads its parameters back through getMap or getJson and hands the results to showData
 * under the same what code. The from argument picks code 0, 1 or 1000 for list pages, 2 marks one
 * message read and 3 marks every unread one, while newsList backs the list view, the read dialog
 * and the read requests.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.ReadNewsDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.custom.RefreshListView;
import com.bramerix.tradingplatform.ui.views.fragment_views.NewsFu;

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
 * 更多信息Fragment
 */
public class NewsFragment<Hnadler> extends BaseFragment<NewsFu> implements
        AdapterView.OnItemClickListener, NetCallBack, RefreshListView.OnRefreshingListener {
    private NewsPresenter presenter;
    /**
     * Messages loaded across all pages; cleared on refresh and appended by showData, and its size
     * sets the next page number.
     */
    private List<NewsModel> newsList = new ArrayList<>();
    /**
     * Unread messages gathered by onEvent; getJson(3) sends their ids, so it must be filled before
     * updateReadStatus(3).
     */
    private List<NewsModel> allNewsOff = new ArrayList<>();
    // 消息来源
    private int from;
    private int page = 1;

    /**
     * Only set when from is 100 or 200, the same sources that request with what 0, the case where
     * getMap reads it.
     */
    private HouseModel houseModel;
    /**
     * Position of the last tapped message, read by getJson(2) and showData(2).
     */
    private int index = -1;
    List<KVModel> lableList = new ArrayList<>();

    @Override
    protected void onBindVu() {
        bus.register(this);
        presenter=new NewsPresenter(getActivity(),this);
        Bundle bundle = getArguments();
        from = bundle.getInt("from");
        ProgressDialog.getInstance(getActivity()).Show();
        if(from == 100 || from == 200){
            houseModel = (HouseModel) bundle.getSerializable("model");
        }
        // The labels arrive in showData(4), which then triggers the first page load.
        presenter.getMessageType(4);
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
        // Choosing a label only reloads; getMap picks up whichever label is now checked.
        vu.lableAdapter.setCallBack(new FromCallBack<List<KVModel>>() {
            @Override
            public void fromExecute(int what, int position, List<KVModel> list) {
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
            }
        },0);
    }

    @Override
    protected Class getVuClass() {
        return NewsFu.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        // State "2" is unread: the read is first sent to the server and showData(2) runs from its
        // reply; messages already read open the dialog at once.
        if("2".equals(newsList.get(index).getState())){
            presenter.updateReadStatus(2);
        }else{
            showData(2,null);
        }
    }
    @Override
    public void afterResume() {
        super.afterResume();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Event 10003 marks all unread messages as read in one request, covering only those
        // already loaded into newsList.
        if (msg.getWhat() == 10003) {
            allNewsOff.clear();
            //提交服务器未读的消息
            for (NewsModel model : newsList) {
                if ("2".equals(model.getState())) {
                    allNewsOff.add(model);
                }
            }
            //同步服务器
            if (allNewsOff.size() > 0) {
                presenter.updateReadStatus(3);
            } else {
                toastUtils.showToast(getActivity(), "暂无未读消息");
            }
        }
    }


    @Override
    public void onRefreshing() {
        page = 1;
        if(newsList.size() !=0){
            newsList.clear();
        }
        // Pushing the emptied list clears the view before the new page arrives.
        vu.setDate(newsList);
        getNetDate();
    }

    @Override
    public void onLoadMore() {
        // Derives the page from the loaded count at 10 per page: 20 items give page 3, and 25
        // items also give page 3.
        page = newsList.size() / 10 + 1;
        getNetDate();
    }

    private void getNetDate() {
        // Any other from value sends no request.
        switch (from){
            case 9:
                presenter.messagePage(1000);
                break;
            case 100:
            case 200:
                presenter.messagePage(0);
                break;
            case 400:
                presenter.messagePage(1);
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int what) {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + page);
        map.put("pageSize", "10");
        String id = "";
        // If several labels are checked the last one wins; an empty id leaves out the messageType
        // filter.
        for (KVModel model:lableList){
            if(model.isCheck()){
                id = model.getId();
            }
        }
        LogUtil.e("liub","id = "+id);
        if(!StringUtils.isEmpty(id)) {
            map.put("messageType", id);
        }
        switch (what) {
            case 0:
                map.put("relationId",houseModel.getBoutiqueHouseId());
                map.put("relationType","lm_boutique_house");
                break;
            case 1:
                map.put("isRead", "2");
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int what) {
        // For what 2 the array holds the tapped message id, for 3 every id in allNewsOff, and for
        // any other code it stays empty.
        JSONObject json = JsonUtils.getJson();
        JSONArray jsonArray = JsonUtils.getJsonArray();
        switch (what) {
            case 2:
                jsonArray.put(newsList.get(index).getId());
                break;
            case 3:
                for (NewsModel model : allNewsOff
                        ) {
                    jsonArray.put(model.getId());
                }
                break;
        }
        JsonUtils.putJosnString(json, "messageIds", jsonArray);
        return json;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
        // Replies can arrive after the view is gone, so a null vu ends the call.
        if(vu == null)return;
        ProgressDialog.getInstance(getActivity()).Dismiss();
        vu.ptr.refreshComplete();
    }
    /**
     * Passed to ReadNewsDialog; any message it receives redraws newsList so changes made from the
     * dialog show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("liub","asdasdasd");
            for (NewsModel m:newsList
                    ) {
                LogUtil.e("liub","nm"+m.getState());
            }
            vu.setDate(newsList);
            super.handleMessage(msg);
        }
    };
    @Override
    public void showData(int what, Object data) {
        if(vu == null)return;
        List<NewsModel> date;
        switch (what) {
            // The bulk read succeeded, so every loaded message becomes state "1".
            case 3:
                for (NewsModel model : newsList) {
                    model.setState("1");
                }
                vu.setDate(newsList);
                break;
            case 2:
                // Marks the message read locally, then opens the dialog on the same list and
                // position.
                newsList.get(index).setState("1");
                vu.setDate(newsList);
                new ReadNewsDialog(getActivity(),newsList,index,handler).show();
                break;
            case 4:
                // The all entry goes in at position 0 and is checked; it is created without an id,
                // so while it is the last checked label no messageType filter is sent.
                lableList = (List<KVModel>) data;
                KVModel model = new KVModel();
                model.setCheck(true);
                model.setValue("全部");
                lableList.add(0,model);
                vu.setLable(lableList);
                onRefreshing();
                break;
            case 0:
            case 1:
            case 1000:
                date = (List<NewsModel>) data;
                for (NewsModel n : date
                ) {
                    newsList.add(n);
                }
                // A full page of 10 enables pull-up loading and a shorter one turns it off; if the
                // last page holds exactly 10, the next load returns nothing and shows the toast.
                if (date.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }

                if (date.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }
                vu.setDate(newsList);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onBindVu, so events stop reaching a destroyed fragment.
        bus.unregister(this);
        super.onDestroy();
    }
}
