/*
 * Inflates an image-editing dialog holding a preview image, name and remark inputs, and a confirm
 * button, all public for callers to fill and read. initView binds these along with the header
 * widgets and must run before initData. initData loads the back icon from the stored preference,
 * hides the more icon and sets the title. No listeners are attached here.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

public class SetImageInfoDv implements ViewUI {
    View view;
    public ImageView btnBack;
    public TextView tvTitle;
    private ImageView btnMore;

    public ImageView ivImage;

    public EditText etName;

    public EditText etRemark;

    public TextView btnConfirm;


    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_set_image_info, container, false);

        btnBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        btnMore = view.findViewById(R.id.iv_more);
        ivImage=view.findViewById(R.id.iv_image);
        etName=view.findViewById(R.id.et_name);
        etRemark=view.findViewById(R.id.et_remark);
        btnConfirm=view.findViewById(R.id.btn_confirm);

    }



    public void initData() {
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),btnBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // INVISIBLE rather than GONE keeps the more icon's space, so the header keeps its layout.
        btnMore.setVisibility(View.INVISIBLE);
        tvTitle.setText("图片编辑");

    }


    public View getView() {
        return view;
    }

    public void initListener(){

    }
}
