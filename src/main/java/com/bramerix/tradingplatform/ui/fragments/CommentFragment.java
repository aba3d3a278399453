/*
 * Shows the comments for one house as a pull-to-refresh list that pages ten at a time. onBindVu
 * reads the "from" and "model" arguments and requests the first page. Pull gestures and the 10024
 * event go through onRefreshing or onLoadMore, which pick CommentList(0) or CommentList(1) from
 * "from". getMap builds the request parameters from the shared house and page fields. showData
 * appends each returned batch to commentList and redraws it, and fromExecute adds replies into
 * that same list.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.activitys.NewCommentActivity;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.CommentFu;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 评论
 */

public class CommentFragment extends BaseFragment<CommentFu>
        implements View.OnClickListener, NetCallBack, FromCallBack<Object> {

    /**
     * Picks the comment kind: 100 requests with argument 0 and 200 with argument 1, and any other
     * value sends no request. It is also passed unchanged to NewCommentActivity.
     */
    private int from = 100;

    private HouseModel houseModel;
    private NewsPresenter newsPresenter;

    /**
     * Every loaded page, accumulated in order; its size sets the next page number, and
     * current_item in fromExecute indexes into it.
     */
    private List<CommentModel> commentList = new ArrayList<>();
    /**
     * One-based page number sent as currentPage, reset to 1 on every refresh.
     */
    private int page = 1;

    @Override
    protected void onBindVu() {

        bus.register(this);
        newsPresenter = new NewsPresenter(getActivity(), this);

        Bundle extras = getArguments();
        // getArguments must not be null here, since extras is used without a check; "model" must
        // hold the HouseModel whose id getMap sends as houseId.
        from = extras.getInt("from");

        houseModel = (HouseModel) extras.getSerializable("model");

        // The dialog shown here is closed again in dismissLoading.
        ProgressDialog.getInstance(getActivity()).Show();
        switch (from) {
            case 100:
                newsPresenter.CommentList(0);
                break;
            case 200:
                newsPresenter.CommentList(1);
                break;
        }

    }

    /**
     * Event 10024 shows the dialog and reloads from page one.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 10024:
                ProgressDialog.getInstance(getActivity()).Show();
                onRefreshing();
                break;

        }
    }

    @Override
    protected void onBindListener() {

        vu.ivAdd.setOnClickListener(this);

        // Pulling down refreshes; pulling up loads more, which showData allows only after a full
        // batch of ten.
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
        return CommentFu.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Only a stored sign value of "3" opens the new-comment screen, which gets the
                // same from and house so the comment targets this list; any other value shows a
                // not-yet-approved toast instead.
                if ("3".equals(sp.getValue(SharedPreferencesUtil.sign))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", from);
                    bundle.putSerializable("model", houseModel);

                    startActivity(getActivity(), NewCommentActivity.class, bundle);
                } else {

                    toastUtils.showToast(getActivity(), "您还没有通过审核，暂时不能使用该功能");
                }
                break;
        }
    }

    @Override
    public void fromExecute(int model, int current_item, Object o) {
        // Model 3020 carries a reply: o is appended to the replyList of the comment at
        // current_item, and the whole list is redrawn. current_item must be a valid index into
        // commentList.
        switch (model) {
            case 3020:
                //回复
                commentList.get(current_item).replyList.add((CommentModel) o);
                vu.setDate(commentList, this);
                break;
        }
    }

    /**
     * Resets to page one and clears the list, drawing it empty before the request so old rows do
     * not stay on screen while new ones load.
     */
    public void onRefreshing() {

        page = 1;

        if (commentList.size() != 0) {
            commentList.clear();
        }
        vu.setDate(commentList, this);
        switch (from) {
            case 100:
                newsPresenter.CommentList(0);
                break;
            case 200:
                newsPresenter.CommentList(1);
                break;
        }
    }

    /**
     * Example: with 20 comments loaded, page becomes 20 / 10 + 1 = 3, so currentPage 3 is
     * requested.
     */
    public void onLoadMore() {

        // getMap reads page when the request is built, so it is set first from the comments
        // already loaded.
        page = commentList.size() / 10 + 1;

        switch (from) {
            case 100:
                newsPresenter.CommentList(0);
                break;
            case 200:
                newsPresenter.CommentList(1);
                break;
        }
    }

    @Override
    public JSONObject getJson(int model) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int model) {

        // Example: model 1 on page 2 gives houseId, currentPage "2", pageSize "10" and commentType
        // "2". A model other than 0 or 1 leaves commentType out.
        Map<String, String> map = new HashMap<>();

        map.put("houseId", houseModel.getBoutiqueHouseId());
        map.put("currentPage", page + "");
        map.put("pageSize", 10 + "");

        switch (model) {
            case 0:
                map.put("commentType", "1");
                break;
            case 1:
                map.put("commentType", "2");
                break;
        }

        return map;

    }

    @Override
    public void showLoading() {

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
    public void showData(int model, Object o) {
        if (vu == null) {
            return;
        }

        // Models 0 and 1 both carry a list of CommentModel, appended to commentList. Exactly ten
        // items means another page may exist, so pull-up stays enabled. Fewer switches the frame
        // to refresh only, and zero also shows a no-more-data toast.
        switch (model) {
            case 0:
            case 1:

                List<CommentModel> list = (List<CommentModel>) o;
                for (CommentModel comment : list) {
                    commentList.add(comment);
                }

                if (list.size() == 10) {
                    vu.ptr.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    vu.ptr.setMode(PtrFrameLayout.Mode.REFRESH);
                }

                if (list.size() == 0) {
                    toastUtils.showToast(getActivity(), "暂无更多信息");
                }

                vu.setDate(commentList, this);

                break;
        }
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }

}
