/*
 * Builds the broker review dialog. initView inflates dialog_examine_person and finds its widgets.
 * initData loads the black back icon from its cached URL, sets the title to "broker review", hides
 * the more icon and labels the two buttons. setDate then fills in the applicant's details from a
 * UserModel. ivBack, btnCancel and btnConfirm are public and initListener is empty, so clicks must
 * be wired by the owner.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class ExaminePersonDv implements ViewUI {
	View view;
	/**
	 * Public so the owner can attach the back action.
	 */
	public ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivMore;
	private TextView tvName;
	private TextView tvNum;
	private TextView tvPhone;
	private TextView tvRegion;
	private TextView tvGroup;
	public TextView btnCancel;
	public TextView btnConfirm;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_examine_person, viewGroup,false);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ivMore = (ImageView) view.findViewById(R.id.iv_more);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvNum = (TextView) view.findViewById(R.id.tv_num);
		tvPhone = (TextView) view.findViewById(R.id.tv_phone);
		tvRegion = (TextView) view.findViewById(R.id.tv_region);
		tvGroup = (TextView) view.findViewById(R.id.tv_group);
		btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
	}

	@Override
	public void initData() {
		// Reads the stored Icon_BackBlack URL. This must follow initView, as it uses the inflated
		// view's context.
		SharedPreferencesUtil sp=new SharedPreferencesUtil(view.getContext());
		String blackBackurl = sp.getValue(SharedPreferencesUtil.Icon_BackBlack);
		ImageNetUtil.setImage(view.getContext(), ivBack, blackBackurl);
		tvTitle.setText("经纪人审核");
		// INVISIBLE rather than GONE, so the title bar keeps the icon's slot.
		ivMore.setVisibility(View.INVISIBLE);
		// The cancel button reads "not passed" (reject) and the confirm button reads "passed"
		// (approve).
		btnCancel.setText("不通过");
		btnConfirm.setText("通过");
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Needs initView to have run first. Every value is passed through StringUtils.showText before
	 * display.
	 */
	public void setDate(UserModel userModel) {
		tvName.setText(StringUtils.showText(userModel.getUserName()));
		tvNum.setText(StringUtils.showText(userModel.getUserNum()));
		tvPhone.setText(StringUtils.showText(userModel.getPhone()));
		tvRegion.setText(StringUtils.showText(userModel.getRegion()));
		// The group line joins company and region with two spaces. Region is also shown on its own
		// in tvRegion.
		tvGroup.setText(StringUtils.showText(userModel.getCompany())+"  "+StringUtils.showText(userModel.getRegion()));
	}

}
