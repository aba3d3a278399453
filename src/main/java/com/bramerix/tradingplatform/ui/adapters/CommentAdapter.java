/*
 * List adapter for comments, with a reply button on each row. A reply tap records the row in the
 * position field, opens an EdittextDialog, and on non-empty text calls
 * NewsPresenter.CommentReplySave(4). getMap builds the request from the same position and comment
 * fields, and the loading and result callbacks take their context from that row. A type 4 result
 * shows a toast, passes the response and row to the FromCallBack as 3020, and closes the dialog.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.EdittextDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.CommentVu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommentAdapter extends BaseParentAdapter<CommentVu> implements View.OnClickListener, NetCallBack {

    private String comment;

    private FromCallBack<Object> callBack;

    private List<CommentModel> list = new ArrayList<>();
    /**
     * Row of the reply in progress; every reply tap overwrites it, so getMap, loading and showData
     * all act on the most recently tapped row.
     */
    private int position;

    private EdittextDialog dialog;

    private NewsPresenter newsPresenter;

    public void setList(List<CommentModel> list, FromCallBack<Object> callBack) {
        this.list = list;
        this.callBack = callBack;
        notifyDataSetChanged();
    }


    @Override
    protected Class getVuClass() {
        return CommentVu.class;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position));
        // The tag carries the row index, so the single onClick listener can tell which row was
        // tapped.
        vu.btnReply.setTag(position);
    }

    @Override
    protected void onBindClickListener(int position) {
        vu.btnReply.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        position = (int) v.getTag();
        // The presenter and dialog are rebuilt on each tap, with this adapter as the network
        // callback.
        newsPresenter = new NewsPresenter(vu.getView(position).getContext(), this);
        dialog = new EdittextDialog(vu.getView(position).getContext(), "回复评论", "确定", new FromCallBack<Object>() {
            @Override
            public void fromExecute(int type, int position, Object date) {
                comment = (String) date;
                // Empty input only shows a toast; the dialog stays open and no request is made.
                if (StringUtils.isEmpty(comment)) {
                    toastUtils.showToast(vu.getView(CommentAdapter.this.position).getContext(), "请输入评论内容");
                    return;
                }
                newsPresenter.CommentReplySave(4);
            }
        }, 0);
        dialog.show();
    }

    @Override
    public JSONObject getJson(int i) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int i) {
        Map<String,String>map = new HashMap<>();
        // Uses the row saved in onClick, so tapping row 2 sends comment 2's id with the text typed
        // in the dialog.
        map.put("commentId",list.get(position).getId());
        map.put("content",comment);
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(vu.getView(position).getContext()).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(vu.getView(position).getContext()).Dismiss();
    }

    @Override
    public void showData(int type, Object o) {
        switch (type){
            case 4:
                toastUtils.showToast(vu.getView(position).getContext(),"评论成功");
                // Hands the server result and the replied row to the owner under type 3020 before
                // the dialog is closed.
                callBack.fromExecute(3020,position,o);
                // The dialog is dismissed only on success and cleared, so the next tap builds a
                // new one.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                    dialog = null;
                }
                break;
        }
    }
}
