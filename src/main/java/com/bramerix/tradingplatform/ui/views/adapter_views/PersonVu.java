/*
 * Renders one person row from a UserModel: avatar, name, number, phone, region, group and a
 * coloured status badge. initView inflates item_person and binds the views. setDate depends on it,
 * since it reads those fields and the view's context. getView returns that same view for every
 * position, and initData does nothing.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class PersonVu implements AdapterViewUI {

    View view;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvState;
    private TextView tvNum;
    private TextView tvPhone;
    private TextView tvRegion;
    private TextView tvGroup;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_person, viewGroup, false);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvRegion = (TextView) view.findViewById(R.id.tv_region);
        tvGroup = (TextView) view.findViewById(R.id.tv_group);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(UserModel data) {
        // The head URL is passed through ImageNetUtil.getZOOM before loading.
        ImageNetUtil.setImage(view.getContext(), ivHead, ImageNetUtil.getZOOM(data.getHead()));
        tvName.setText(StringUtils.showText(data.getUserName()));
        // The sign is a string code compared with equals on the literal, so a null sign simply
        // falls through to the last branch.
        String state = data.getSign();
        // Set to VISIBLE before the branches, so a badge hidden by an earlier call reappears when
        // this object is filled again with a known code.
        tvState.setVisibility(View.VISIBLE);
        // Codes "1" to "4" each set their own label, text colour and outline drawable. Only "2"
        // uses red; for example, sign "3" gives green text on trim_green.
        if ("1".equals(state)) {
            tvState.setText("未认证");
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.green));
            tvState.setBackgroundResource(R.drawable.trim_green);
        } else if ("2".equals(state)) {
            tvState.setText("待审核");
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.red));
            tvState.setBackgroundResource(R.drawable.trim_red);
        } else if ("3".equals(state)) {
            tvState.setText("已通过");
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.green));
            tvState.setBackgroundResource(R.drawable.trim_green);
        } else if ("4".equals(state)) {
            tvState.setText("未通过");
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.green));
            tvState.setBackgroundResource(R.drawable.trim_green);
        }else{
            tvState.setVisibility(View.GONE);
        }
        tvNum.setText(StringUtils.showText(data.getUserNum()));
        tvPhone.setText(StringUtils.showText(data.getPhone()));
        tvRegion.setText(StringUtils.showText(data.getRegion()));
        tvGroup.setText(StringUtils.showText(data.getGroup()));
    }

}
