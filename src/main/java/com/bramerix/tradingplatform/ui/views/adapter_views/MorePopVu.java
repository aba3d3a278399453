/*
 * One popup menu entry. initView caches an icon and a text view, and setDate applies the model's
 * text together with its checked image resource and checked colour, never the unchecked ones. The
 * colour goes straight to setTextColor, so it must be a colour value rather than a resource id.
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

public class MorePopVu implements AdapterViewUI {
    View view;
    private ImageView ivItem;
    private TextView tvItem;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_popwindow_menu, parent, false);
        ivItem = (ImageView) view.findViewById(R.id.iv_item);
        tvItem = (TextView) view.findViewById(R.id.tv_item);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(MenuModel model) {
        ivItem.setImageResource(model.getImageChecked());
        tvItem.setText(model.getText());
        tvItem.setTextColor(model.getColorChecked());
    }
}
