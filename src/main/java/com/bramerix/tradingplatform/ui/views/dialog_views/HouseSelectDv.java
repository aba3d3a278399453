/*
 * Builds the dialog for editing a house listing. initView inflates dialog_house_select. initData
 * loads the back icon, sets the title to "edit listing info", removes the cancel button and hides
 * the more icon. setDate puts the house name into the editable etTitle, the title into tvName, and
 * the labels joined into one line into tvLable. setDate needs initView to have run first.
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
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.List;

public class HouseSelectDv implements ViewUI {
	View view;
	public ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivMore;
	public EditText etTitle;
	public LinearLayout linearName;
	public TextView tvName;
	public LinearLayout linearLable;
	public TextView tvLable;
	public TextView btnCancle;
	public TextView btnConfirm;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_house_select, viewGroup, false);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ivMore = (ImageView) view.findViewById(R.id.iv_more);
		etTitle = (EditText) view.findViewById(R.id.et_title);
		linearName = (LinearLayout) view.findViewById(R.id.linear_name);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		linearLable = (LinearLayout) view.findViewById(R.id.linear_lable);
		tvLable = (TextView) view.findViewById(R.id.tv_lable);
		btnCancle = (TextView) view.findViewById(R.id.btn_cancel);
		btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
	}

	@Override
	public void initData() {
		SharedPreferencesUtil sp=new SharedPreferencesUtil(view.getContext());
		String blackBackurl = sp.getValue(SharedPreferencesUtil.Icon_BackBlack);
		ImageNetUtil.setImage(view.getContext(), ivBack, blackBackurl);
		tvTitle.setText("编辑房源信息");
		// GONE takes the cancel button out of the layout entirely. The more icon is only INVISIBLE
		// and keeps its space.
		btnCancle.setVisibility(View.GONE);
		ivMore.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public View getView() {
		return view;
	}

	public void setDate(HouseModel houseModel) {
		etTitle.setText(StringUtils.showText(houseModel.getName()));
		tvName.setText(StringUtils.showText(houseModel.getTitle()));
		showLable(houseModel.labelList);
	}
	/**
	 * Joins label values with a full-width comma, so values A, B, C give "A，B，C". The comma is
	 * skipped while the buffer is still empty, so if the first value is empty, the second is added
	 * without a leading comma.
	 */
	public void showLable(List<KVModel> labelList) {
		StringBuffer stringBuffer=new StringBuffer();
		for (KVModel label : labelList) {
			if (StringUtils.isEmpty(stringBuffer.toString())) {
				stringBuffer.append(label.getValue());
			}else {
				stringBuffer.append("，");
				stringBuffer.append(label.getValue());
			}
		}
		// An empty list yields an empty string, which is passed to showText like any other value.
		tvLable.setText(StringUtils.showText(stringBuffer.toString()));
	}

}
