/*
 * Builds the form for adding a follow-up record. initView binds a back icon, a title, three row
 * containers (biud, time, name) with their value texts, a remark field, address and date texts, a
 * camera grid and a confirm button. initData fills the title bar and attaches a new
 * CameraCoverAdapter to that grid. Most widgets and the adapter are public and initListener
 * registers nothing, so reading input and handling taps is done by the code that holds this view.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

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
import com.bramerix.tradingplatform.ui.adapters.CameraCoverAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

/**
 * 新增跟进
 */

public class NewFollowingView implements ViewUI {

    View view;
    public ImageView ivBack;
    public ImageView ivMore;
    public TextView tvAddress;
    private TextView tvTitle;
    public EditText etRemark;
    public CameraCoverAdapter cameraAdapter;
    public TextView tvDate,tvTime,btnConfirm,tvBiud,tvName;
    /**
     * Each row container pairs with the value text bound right after it: tvBiud, tvTime and
     * tvName. Both the containers and the texts are exposed, so a caller can react on the row and
     * write into its text.
     */
    public LinearLayout linearBiud,linearTime,linearName;
    public CustomGridView camera;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_new_following,viewGroup,false);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        linearBiud = (LinearLayout) view.findViewById(R.id.linear_biud);
        tvBiud = (TextView) view.findViewById(R.id.tv_biud);

        linearTime = (LinearLayout) view.findViewById(R.id.linear_time);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        //选择用户
        linearName = (LinearLayout) view.findViewById(R.id.linear_name);
        tvName = (TextView) view.findViewById(R.id.tv_name);

        etRemark = (EditText) view.findViewById(R.id.et_remark);

        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvDate = (TextView) view.findViewById(R.id.tv_date);


        camera = (CustomGridView) view.findViewById(R.id.cgv_camera);

        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("新增跟进记录");
        ivMore.setVisibility(View.INVISIBLE);

        // Unlike in NewCommentView, no defSize or camera flag is set on this adapter here, so it
        // keeps whatever defaults CameraCoverAdapter has.
        cameraAdapter=new CameraCoverAdapter();

        camera.setAdapter(cameraAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
