/*
 * Builds the personal identity verification form. initView binds the text fields, selector icons,
 * two ID card image views and the grid of other images. initData sets the title bar, hides the
 * cancel button, relabels the confirm button and attaches a three-column CameraCoverAdapter to the
 * grid. setDate then fills every field from a UserModel, so it must follow initData, which creates
 * the adapter it writes to. Listeners are left to outside code through the public fields.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.CameraCoverAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

public class RegisterView implements ViewUI {

    View view;

    public ImageView ivBack;
    public CameraCoverAdapter cameraCoverAdapter;
    /**
     * The text fields and their side icons are public so outside code can read input and attach
     * click handlers.
     */
    public EditText etName, etNum, etCompany, etRegion, etGroup;
    private TextView btnCancel;
    public TextView btnConfirm, tvTitle, tvCity;
    public ImageView ivCity, ivCompany, ivRegion, ivGroup;
    public ImageView upImage, downImage;
    public CustomGridView imageOther;
    private ImageView ivMore;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_register, container, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        etName = (EditText) view.findViewById(R.id.et_name);
        etNum = (EditText) view.findViewById(R.id.et_num);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        ivCity = (ImageView) view.findViewById(R.id.iv_city);
        etCompany = (EditText) view.findViewById(R.id.et_company);
        ivCompany = (ImageView) view.findViewById(R.id.iv_company);
        etRegion = (EditText) view.findViewById(R.id.et_region);
        ivRegion = (ImageView) view.findViewById(R.id.iv_region);
        etGroup = (EditText) view.findViewById(R.id.et_group);
        ivGroup = (ImageView) view.findViewById(R.id.iv_group);
        upImage = (ImageView) view.findViewById(R.id.up_image);
        downImage = (ImageView) view.findViewById(R.id.down_image);
        imageOther = (CustomGridView) view.findViewById(R.id.cgv_other);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));

        tvTitle.setText("个人信息认证");
        ivMore.setVisibility(View.INVISIBLE);
        // Only the confirm button remains in the footer; the cancel button is removed from layout
        // with GONE.
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setText("提交");

        // Forces software rendering for the front and back ID card image views only.
        upImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        downImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        cameraCoverAdapter = new CameraCoverAdapter();
        // Three columns, so other images fill the grid in rows of three; for example, seven images
        // take three rows.
        imageOther.setNumColumns(3);
        imageOther.setAdapter(cameraCoverAdapter);
    }

    @Override
    public void initListener() {

    }

    public void setDate(UserModel model) {
        etName.setText(StringUtils.showText(model.getUserName()));
        etNum.setText(StringUtils.showText(model.getUserNum()));
        // Logs both the city id and the city name, but only the name is shown.
        LogUtil.e("cl", "tvCity===>" + model.getCityId());
        LogUtil.e("cl", "tvCity===>" + model.getCity());
        tvCity.setText(StringUtils.showText(model.getCity()));
        etCompany.setText(StringUtils.showText(model.getCompany()));
        etRegion.setText(StringUtils.showText(model.getRegion()));
        // The model's store value fills the group field.
        etGroup.setText(StringUtils.showText(model.getStore()));
        // Expects idCard to hold at least two entries, front at index 0 and back at index 1. An
        // empty entry skips loading, so that image view keeps what it already shows.
        if (!StringUtils.isEmpty(model.idCard[0])) {
            ImageNetUtil.setImage(view.getContext(), upImage, model.idCard[0]);
        }
        if (!StringUtils.isEmpty(model.idCard[1])) {
            ImageNetUtil.setImage(view.getContext(), downImage, model.idCard[1]);
        }
        // Replaces the grid contents with the model's other images through the adapter created in
        // initData.
        cameraCoverAdapter.setList(model.otherImage);
    }
}
