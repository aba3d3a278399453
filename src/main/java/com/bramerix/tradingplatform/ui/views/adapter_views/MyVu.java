/*
 * Inflates the item_my row and fills it from a MenuModel. initView must run first, because it
 * alone inflates the layout and binds the four child views. getView returns that one view for
 * every position, and setDate writes into it.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.MenuModel;

public class MyVu implements AdapterViewUI {

    View view;
    private TextView tvItem;
    private TextView tvRemark;
    private ImageView ivMenu;
    private ImageView ivRight;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_my, viewGroup, false);
        ivMenu = (ImageView) view.findViewById(R.id.iv_menu);
        tvItem = (TextView) view.findViewById(R.id.tv_item);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);

    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    /**
     * No checked state is consulted, so both pairs are always used together: the checked image
     * goes to the left icon and the unchecked image to the right one. The checked colour goes to
     * the item text and the unchecked colour to the remark.
     */
    public void setDate(MenuModel data) {
        ivMenu.setImageResource(data.getImageChecked());
        ivRight.setImageResource(data.getImageUnchecked());

        tvItem.setText(data.getText());
        tvItem.setTextColor(data.getColorChecked());

        tvRemark.setText(data.getRemark());
        tvRemark.setTextColor(data.getColorUnchecked());
    }

}
