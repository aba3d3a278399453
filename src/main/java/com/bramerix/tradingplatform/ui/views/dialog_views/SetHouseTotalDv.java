/*
 * Inflates a dialog for editing a listing's total price, three type inputs and the building area.
 * It exposes those inputs, the type and area rows, and their divider lines as public fields.
 * initView binds the widgets and must come first. initData then sets the title, loads the back
 * icon from the stored preference, and hides the more icon and the cancel button. Callers handle
 * reading and writing the values.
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
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

public class SetHouseTotalDv implements ViewUI {

    View view;

    public ImageView ivBack;

    private TextView tvTitle;

    private ImageView ivMore;

    public EditText etTotal;
    public EditText etType0;
    public EditText etType1;
    public EditText etType2;

    public EditText etBiudArea;

    public LinearLayout linearType;

    public LinearLayout linearBiudArea;

    public View vLineType;

    public View vLineBiudArea;

    private TextView btnCancel;

    public TextView btnConfirm;


    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_set_house_total, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore = view.findViewById(R.id.iv_more);
        etTotal=view.findViewById(R.id.et_total);//房屋总价
        etType0=view.findViewById(R.id.et_type0);
        etType1=view.findViewById(R.id.et_type1);
        etType2=view.findViewById(R.id.et_type2);

        etBiudArea=view.findViewById(R.id.et_biud_area);//建筑面积


        linearType=view.findViewById(R.id.linear_type);

        linearBiudArea=view.findViewById(R.id.linear_biud_area);

        vLineType=view.findViewById(R.id.v_line_type);

        vLineBiudArea=view.findViewById(R.id.v_line_biud_area);

        btnCancel=view.findViewById(R.id.btn_cancel);
        btnConfirm=view.findViewById(R.id.btn_confirm);

    }

    public void initListener() {
    }

    public void initData() {
        tvTitle.setText("编辑房源信息");
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        // The back icon source is the preference saved under Icon_BackBlack.
        ImageNetUtil.setImage(view.getContext(),ivBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // INVISIBLE hides the more icon but keeps its space, so the title stays where the layout
        // puts it. The cancel button uses GONE instead and gives up its space.
        ivMore.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void showView(int type){
    }

}
