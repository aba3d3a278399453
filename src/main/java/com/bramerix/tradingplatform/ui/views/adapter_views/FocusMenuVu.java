/*
 * Builds one menu row with an icon and a caption, filled from a MenuModel by setDate. initData is
 * empty, so initView followed by setDate is the whole sequence.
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
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class FocusMenuVu implements AdapterViewUI {
    View view;
    private ImageView ivItem;
    private TextView tvItem;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
    view=inflater.inflate(R.layout.item_focus_menu_item,parent,false);
        ivItem=(ImageView)view.findViewById(R.id.iv_item);
        tvItem=(TextView)view.findViewById(R.id.tv_item);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * The count in parentheses is added only when the size is above 0. For example, text "Saved"
     * with size 3 shows "Saved(3)", while a size of 0 or below shows just "Saved". The icon is
     * loaded from the model's unchecked icon address.
     */
    public void setDate(MenuModel model){
        if (model.getSize()<=0){
            tvItem.setText(StringUtils.showText(model.getText()));
        }else {
            tvItem.setText(StringUtils.showText(model.getText())+"("+model.getSize()+")");
        }
        ImageNetUtil.setImage(view.getContext(),ivItem,model.getIconUnCheck());
    }
}
