/*
 * Builds one comment row for a house detail page with an avatar, a name, the comment text, a date,
 * a horizontal label strip and a reply count. initView inflates the row and finds the widgets.
 * initData then builds the label adapter using the view's context. setDate fills everything from a
 * CommentModel, so the three calls must run in that order. Replies appear here only as a number,
 * not as a nested list.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;

public class HouseDetailsCommentVu implements AdapterViewUI {
    View view;
    private CircleImageView ivHead;
    private TextView tvNmae,tvComment,tvtime,tvReply;
    private CustomTabHorizontal cthLable;
    private RecyclerLableAdapter lableAdapter;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view= inflater.inflate(R.layout.item_house_details_comment,parent,false);
        ivHead=(CircleImageView) view.findViewById(R.id.iv_head);
        tvNmae=(TextView)view.findViewById(R.id.tv_name);
        tvComment=(TextView)view.findViewById(R.id.tv_comment);
        tvtime=(TextView)view.findViewById(R.id.tv_time);
        cthLable=(CustomTabHorizontal)view.findViewById(R.id.cth_lable);
        tvReply=(TextView) view.findViewById(R.id.tv_reply);
    }

    @Override
    public void initData() {
        lableAdapter=new RecyclerLableAdapter();
        LableItemDecoration lableItemDecoration=new LableItemDecoration(15);
        // Spacing between labels is passed as 15 to LableItemDecoration.
        cthLable.addItemDecoration(lableItemDecoration);
        lableAdapter=new RecyclerLableAdapter();
        // Each label is 70 dp wide, converted to pixels for this screen, with the height passed as
        // -1. Text size 12, grey text and a grey button background set how each label looks.
        lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70,view.getContext()),-1);
        lableAdapter.setItemTextColor(R.color.greyText);
        lableAdapter.setItemTextSize(12);
        lableAdapter.setItemBackground(R.drawable.button_gray);
        cthLable.setAdapter(lableAdapter);
    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * The avatar address goes through ImageNetUtil.getZOOM, and the time is cut from the full
     * date-time pattern to year-month-day.
     */
    public void setDate(CommentModel model){
        ImageNetUtil.setImage(view.getContext(),ivHead,ImageNetUtil.getZOOM(model.getHeard()));
        tvNmae.setText(StringUtils.showText(model.getName()));
        tvComment.setText(StringUtils.showText(model.getComment()));
        tvtime.setText(DateUtils.showDate(model.getTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        lableAdapter.setList(model.lable);
        // The reply count is the size of model.replyList as a string, so two replies show "2";
        // replyList must not be null.
        tvReply.setText(StringUtils.showInt(model.replyList.size()+""));
    }
}
