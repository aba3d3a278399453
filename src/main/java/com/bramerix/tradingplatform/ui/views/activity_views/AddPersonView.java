/*
 * Builds the add-customer form screen and fills it from a UserModel. initView inflates the layout
 * and binds each widget. initData loads the back icon, sets the title and hides the more button.
 * setDate copies a model's name, sex, phone, labels and remark into the inputs. Every widget field
 * stays null until initView runs, so initView must come first. No listeners are attached here,
 * because initListener is empty.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class AddPersonView implements ViewUI {
    View view;
    public ImageView ivBack;
    public TextView tvTitle;
    private ImageView ivMore;
    public LinearLayout linearFrom;
    public EditText etName;
    public RadioGroup rgSex;
    public EditText etPhone;
    public LinearLayout linearLable;
    public TextView tvLable;
    public EditText etRemark;
    public TextView btnConfirm;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToRoot means the inflated tree only uses container's layout
        // parameters and is not added to it.
        view = inflater.inflate(R.layout.activity_add_person, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore = view.findViewById(R.id.iv_more);
        linearFrom = view.findViewById(R.id.linear_from);
        etName = view.findViewById(R.id.et_name);
        rgSex = view.findViewById(R.id.rg_sex);
        etPhone = view.findViewById(R.id.et_phone);
        linearLable = view.findViewById(R.id.linear_lable);
        tvLable = view.findViewById(R.id.tv_lable);
        etRemark = view.findViewById(R.id.et_remark);
        btnConfirm = view.findViewById(R.id.btn_confirm);

    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        // The back icon is a stored preference value under Icon_BackBlack, loaded through
        // ImageNetUtil rather than taken from a fixed drawable.
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("添加客户");
        // INVISIBLE rather than GONE keeps the more button's space in the top bar.
        ivMore.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }


    public void setDate(UserModel data) {

        etName.setText(StringUtils.showText(data.getUserName()));
        // Only the exact string "1" checks male; any other value, including null, checks female.
        if ("1".equals(data.getSex())) {
            rgSex.check(R.id.rb_male);
        } else {
            rgSex.check(R.id.rb_female);
        }
        etPhone.setText(StringUtils.showText(data.getPhoneNum()));
        // Label values are joined with commas, so values A then B give "A,B". The lable list must
        // be non-null for the loop.
        StringBuffer sb = new StringBuffer();

        for (KVModel k : data.lable) {
            // A comma goes before each value except while the buffer is still empty.
            if (StringUtils.isEmpty(sb.toString())) {
                sb.append(k.getValue());
            } else {
                sb.append("," + k.getValue());
            }
        }
        tvLable.setText(StringUtils.showText(sb.toString()));
        etRemark.setText(StringUtils.showText(data.getRemark()));
    }
}
