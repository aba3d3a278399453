/*
 * Builds one titled group whose children fill a three-column grid. initData sets up the grid with
 * a FocusChildAdapter, and setDate shows the group title and hands the group's menuList to that
 * adapter. setDate therefore relies on initData having created the adapter.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.ui.adapters.FocusChildAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

public class FocusVu implements AdapterViewUI {
    View view;
    private TextView tvTitle;
    /**
     * Public so code outside this row can reach the child grid, for example to handle taps on
     * cells.
     */
    public CustomGridView cgvDate;
    private FocusChildAdapter childAdapter;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_focus,parent,false);
        tvTitle=(TextView)view.findViewById(R.id.tv_item);
        cgvDate=(CustomGridView)view.findViewById(R.id.cgv_date);
    }

    @Override
    public void initData() {
        cgvDate.setNumColumns(3);
        childAdapter=new FocusChildAdapter();
        cgvDate.setAdapter(childAdapter);
    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * The title is set raw, without StringUtils.showText.
     */
    public void setDate(MenuModel model){
        tvTitle.setText(model.getText());
        childAdapter.setList(model.menuList);
    }
}
