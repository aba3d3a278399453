/*
 * Builds one cell of a focus grid with an icon, a caption and a small count badge, filled from a
 * MenuModel by setDate after initView.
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
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class FocusChildVu implements AdapterViewUI {
    View view;
    private TextView tvItem;
    private ImageView ivItem;
    private TextView tvSize;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_focus_child,parent,false);
        ivItem=(ImageView)view.findViewById(R.id.iv_item);
        tvItem=(TextView)view.findViewById(R.id.tv_item);
        tvSize=(TextView)view.findViewById(R.id.tv_size);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * The icon is the model's checked-state image resource, and the caption is the raw text
     * without showText.
     */
    public void setDate(MenuModel model){
        ivItem.setImageResource(model.getImageChecked());
        tvItem.setText(model.getText());
        // The badge is driven by the remark as read by NumberUtil.strToNum: an empty remark, or a
        // value of 0 or below, hides it.
        if (StringUtils.isEmpty(model.getRemark())||NumberUtil.strToNum(model.getRemark())<=0){
            tvSize.setVisibility(View.GONE);
        }else {
            tvSize.setVisibility(View.VISIBLE);
            // Above 10 the badge shows "..." rather than a number. For example, 15 shows the
            // ellipsis while 7 shows its value through StringUtils.showInt.
            if (NumberUtil.strToNum(model.getRemark())>10){
                tvSize.setText("...");
            }else {
                tvSize.setText(StringUtils.showInt(model.getRemark()));
            }
        }
    }
}
