/*
 * Backs a message dialog with two parts. linearNew is the form for writing a message, with sender,
 * receiver, type and remark. linearInfo is the read-only view of an existing message. initView
 * binds every widget and initData sets the shared icons. The part layouts are public, so the
 * caller can show one part and hide the other, then fill it with one of the two setDate overloads.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

import java.util.Map;

public class MessageInfoDv implements ViewUI {
    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    private ImageView ivMore;
    public LinearLayout linearNew;
    public LinearLayout linearSend0;
    private TextView tvSend0;
    private ImageView ivSend0;
    public LinearLayout linearFrom0;
    private TextView tvFrom0;
    private ImageView ivFrom0;
    public LinearLayout linearType;
    public TextView tvType;
    public EditText etRemark;
    private TextView btnCancel;
    public TextView btnConfirm;
    public LinearLayout linearInfo;
    public LinearLayout linearBiud;
    private RoundImageView ivCover;
    private TextView tvBiud;
    private TextView tvTime;
    public LinearLayout linearSend;
    private TextView tvSend;
    private ImageView ivSend;
    public LinearLayout linearFrom;
    private TextView tvFrom;
    private ImageView ivFrom;
    private TextView tvTypeShow;
    private TextView tvRemark;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_message_info, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        linearNew = (LinearLayout) view.findViewById(R.id.linear_new);
        linearSend0 = (LinearLayout) view.findViewById(R.id.linear_send0);
        tvSend0 = (TextView) view.findViewById(R.id.tv_send0);
        ivSend0 = (ImageView) view.findViewById(R.id.iv_send0);
        linearFrom0 = (LinearLayout) view.findViewById(R.id.linear_from0);
        tvFrom0 = (TextView) view.findViewById(R.id.tv_from0);
        ivFrom0 = (ImageView) view.findViewById(R.id.iv_from0);
        linearType = (LinearLayout) view.findViewById(R.id.linear_type);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        etRemark = (EditText) view.findViewById(R.id.et_remark);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        linearInfo = (LinearLayout) view.findViewById(R.id.linear_info);
        linearBiud = (LinearLayout) view.findViewById(R.id.linear_biud);
        ivCover = (RoundImageView) view.findViewById(R.id.iv_cover);
        tvBiud = (TextView) view.findViewById(R.id.tv_biud);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        linearSend = (LinearLayout) view.findViewById(R.id.linear_send);
        tvSend = (TextView) view.findViewById(R.id.tv_send);
        ivSend = (ImageView) view.findViewById(R.id.iv_send);
        linearFrom = (LinearLayout) view.findViewById(R.id.linear_from);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        ivFrom = (ImageView) view.findViewById(R.id.iv_from);
        tvTypeShow = (TextView) view.findViewById(R.id.tv_type_show);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        ivMore.setVisibility(View.INVISIBLE);
        // Cancel is hidden for every message, leaving only the confirm button for the caller.
        btnCancel.setVisibility(View.GONE);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        // Looks up the icon set of the "other" group. When it has a CardAgent entry, that one
        // image is used for all four sender and receiver rows of both parts. Without that entry
        // those icons stay as the layout defines them.
        Map<String, String> map = IconUtils.getIcon(view.getContext(), "other");
        if (map.containsKey("CardAgent")) {
            ImageNetUtil.setImage(view.getContext(), ivSend0, map.get("CardAgent"));
            ImageNetUtil.setImage(view.getContext(), ivSend, map.get("CardAgent"));
            ImageNetUtil.setImage(view.getContext(), ivFrom0, map.get("CardAgent"));
            ImageNetUtil.setImage(view.getContext(), ivFrom, map.get("CardAgent"));
        }
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Fills the read-only part from an existing message. newsModel, its house and that house's
     * cover, personSend and personReceive are all dereferenced directly, so each must be non-null.
     * The time is passed with the full date-time pattern as input and the date-only pattern as
     * output, so only the year, month and day are shown.
     */
    public void setDate(NewsModel newsModel) {
        // The cover URL goes through ImageNetUtil.getLIST before loading, the same step
        // ReportInfoDv uses for its cover.
        ImageNetUtil.setImage(view.getContext(), ivCover, ImageNetUtil.getLIST(newsModel.house.cover.getUrl()));
        tvBiud.setText(StringUtils.showText(newsModel.house.getName()));
        tvTime.setText(StringUtils.showText(DateUtils.showDate(newsModel.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        tvSend.setText(StringUtils.showText(newsModel.personSend.getUserName()));
        tvFrom.setText(StringUtils.showText(newsModel.personReceive.getUserName()));
        tvTypeShow.setText(StringUtils.showText(newsModel.getType()));
        tvRemark.setText(StringUtils.showText(newsModel.getContent()));
    }

    /**
     * Fills the form's sender with the user stored in preferences and its receiver with the person
     * attached to the house. Both the stored user and houseModel.person must be non-null. The type
     * and remark fields are left for the user to enter.
     */
    public void setDate(HouseModel houseModel, SharedPreferencesUtil sharedPreferencesUtil) {
        UserModel userModel = sharedPreferencesUtil.getUserInfo();
        tvSend0.setText(StringUtils.showText(userModel.getUserName()));
        tvFrom0.setText(StringUtils.showText(houseModel.person.getUserName()));
    }
}
