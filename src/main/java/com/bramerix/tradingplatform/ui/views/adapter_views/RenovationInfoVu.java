/*
 * Renders an image group from an ImagesModel: a title, an optional remark, a three-column picture
 * grid and an edit icon. initView inflates item_renovation_info and binds the views. initData
 * creates the grid adapter and attaches it, so setDate, which hands the model to that adapter,
 * needs both to have run. getView returns the same view at any position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.ImageGroupShowSizeAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

public class RenovationInfoVu implements AdapterViewUI {

    View view;

    private TextView tvTitle;
    /**
     * Public, like tvRemark, so other classes can reach these views directly.
     */
    public LinearLayout linearMore;
    public TextView tvRemark;
    private CustomGridView cgvDate;
    private ImageGroupShowSizeAdapter adapter;
    private ImageView ivEdit;
    private TextView tvAll;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_renovation_info, viewGroup, false);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        linearMore = (LinearLayout) view.findViewById(R.id.linear_more);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        cgvDate = (CustomGridView) view.findViewById(R.id.cgv_date);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);

    }

    @Override
    public void initData() {
        adapter = new ImageGroupShowSizeAdapter();
        cgvDate.setAdapter(adapter);
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(ImagesModel data, int type) {
        // The edit icon appears only for type codes 101, 102, 105, 301, 303, 305 and 306. tvAll is
        // hidden in both branches.
        if (101 == type || 102 == type || 105 == type
                || 301 == type || 303 == type || 305 == type || 306 == type) {
            tvAll.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.icon_edit_gray);
        } else {
            tvAll.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }

        tvTitle.setText(StringUtils.showText(data.getName()));
        // An empty remark removes the remark line instead of showing blank text.
        if (StringUtils.isEmpty(data.getRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(data.getRemark());
        }


        // The column count is set again on every call, just before the adapter receives the model
        // that feeds the grid.
        cgvDate.setNumColumns(3);
        adapter.setList(data);
    }

}
