/*
 * Shows one user row with an avatar, name, phone and an optional select button. initData builds a
 * green-styled label adapter on the horizontal strip. setDate picks an avatar URL from shared
 * preferences by sex, toggles the select button by flag, and sets the name and phone. initView
 * must run before initData, which reads the context from the inflated view.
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
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;

public class ManagerVu implements AdapterViewUI {
    View view;
    private ImageView ivHead;
    private TextView tvName;
    private CustomTabHorizontal cthLable;
    private RecyclerLableAdapter lableAdapter;
    /**
     * Public, unlike the other views, so code outside this class can reach the select button.
     */
    public TextView tvSelect;
    private TextView tvPhone;
    private TextView tvRemark;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_manager, parent, false);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        cthLable = (CustomTabHorizontal) view.findViewById(R.id.cth_lable);
        tvSelect = (TextView) view.findViewById(R.id.tv_select);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
    }

    @Override
    public void initData() {
        lableAdapter = new RecyclerLableAdapter();
        LableItemDecoration decoration = new LableItemDecoration(15);
        cthLable.addItemDecoration(decoration);
        lableAdapter = new RecyclerLableAdapter();
        // Label items are 70dp wide, converted to pixels, and match the strip's height. They use
        // green text at size 12 and the trim_green background.
        lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70, view.getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
        lableAdapter.setItemTextColor(R.color.green);
        lableAdapter.setItemTextSize(12);
        lableAdapter.setItemBackground(R.drawable.trim_green);

        cthLable.setAdapter(lableAdapter);
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(UserModel model, int flag, SharedPreferencesUtil util) {
        // Sex "1" selects the stored male customer icon URL, and any other value, null included,
        // selects the female one. The caller supplies the preferences holder.
        if ("1".equals(model.getSex())) {
            ImageNetUtil.setImage(view.getContext(), ivHead, util.getValue(SharedPreferencesUtil.Icon_CustomerMan));
        } else {
            ImageNetUtil.setImage(view.getContext(), ivHead, util.getValue(SharedPreferencesUtil.Icon_CustomerWoman));
        }
        // the select button is only shown in manager mode
        if (flag == 9999) {
            tvSelect.setVisibility(View.VISIBLE);
        } else {
            tvSelect.setVisibility(View.GONE);
        }
        tvName.setText(StringUtils.showText(model.getUserName()));
        tvPhone.setText(StringUtils.showText(model.getPhone()));
    }

}
