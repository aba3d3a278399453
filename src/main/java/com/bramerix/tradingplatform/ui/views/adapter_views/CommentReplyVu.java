/*
 * Builds one reply row inside a comment's reply list. initView inflates the row and caches its
 * avatar, name, text and reply widgets, and setDate later fills them from a CommentModel. initData
 * is empty, so setDate only needs initView to have run first.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class CommentReplyVu implements AdapterViewUI {
    View view;
    private RoundImageView ivHead;
    private TextView tvName;
    private TextView tvRemark;
    /**
     * Public so code holding this row can reach the reply widget directly; nothing in this class
     * sets text or listeners on it.
     */
    public TextView btnReply;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_comment_reply,parent,false);
        ivHead=(RoundImageView)view.findViewById(R.id.iv_head);
        tvName=(TextView)view.findViewById(R.id.tv_name);
        tvRemark=(TextView)view.findViewById(R.id.tv_remark);
        btnReply=(TextView)view.findViewById(R.id.tv_reply);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * Job and name share one line, joined by three spaces, and each passes through
     * StringUtils.showText first. The avatar address goes through ImageNetUtil.getZOOM before
     * loading.
     */
    public void setDate(CommentModel model){
        ImageNetUtil.setImage(view.getContext(),ivHead,ImageNetUtil.getZOOM(model.getHeard()));
        tvName.setText(StringUtils.showText(model.getJob())+"   "+StringUtils.showText(model.getName()));
        tvRemark.setText(StringUtils.showText(model.getComment()));
    }
}
