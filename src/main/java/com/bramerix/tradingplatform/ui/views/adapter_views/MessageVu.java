/*
 * Fills one message row from a NewsModel: a read/unread badge, the house cover and name, sender
 * and receiver names, the type text and a day-only date. setDate dereferences model.house, its
 * cover, personSend and personReceive directly, so each must be non-null. getView returns the
 * single inflated row for every position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class MessageVu implements AdapterViewUI {
    View view;
    private RoundImageView ivCover;
    private TextView tvBiud;
    private TextView tvSend;
    private TextView tvReceive;
    private TextView tvRemark;
    private TextView tvTime;
    private TextView tvState;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_message, parent, false);
        ivCover=view.findViewById(R.id.iv_cover);
        tvBiud=view.findViewById(R.id.tv_biud);
        tvSend=view.findViewById(R.id.tv_send);
        tvReceive=view.findViewById(R.id.tv_receive);
        tvRemark=view.findViewById(R.id.tv_remark);
        tvTime=view.findViewById(R.id.tv_time);
        tvState=view.findViewById(R.id.tv_state);
    }

    @Override
    public void initData() {
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public  void setDate(NewsModel model){
        // The badge is made visible first, so a badge hidden by an earlier call shows again. State
        // "2" gives a grey "read" badge, "1" a blue "unread" badge, and any other value hides it.
        tvState.setVisibility(View.VISIBLE);
        if("2".equals(model.getState())){
            tvState.setBackgroundResource(R.drawable.button_gray);
            tvState.setTextColor(view.getResources().getColor(R.color.greyText));
            tvState.setText("已读");
        }else if("1".equals(model.getState())){
            tvState.setBackgroundResource(R.drawable.button_blue);
            tvState.setTextColor(view.getResources().getColor(R.color.white));
            tvState.setText("未读");
        }else{
            tvState.setVisibility(View.GONE);
        }
        ImageNetUtil.setImage(view.getContext(),ivCover,model.house.cover.getUrl());
        tvBiud.setText(StringUtils.showText(model.house.getName()));
        tvSend.setText(StringUtils.showText(model.personSend.getUserName()));
        tvReceive.setText(StringUtils.showText(model.personReceive.getUserName()));
        // The type text is set as it is, without passing through showText.
        tvRemark.setText(model.getType());
        // The full timestamp is reduced to its day part.
        tvTime.setText(DateUtils.showDate(model.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

    }

}
