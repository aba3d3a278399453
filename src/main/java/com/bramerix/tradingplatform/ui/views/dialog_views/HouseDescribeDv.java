/*
 * Holds the house description dialog. initView inflates dialog_house_describe and exposes the text
 * input, title, remark and buttons as public fields. initData is empty. initListener loads the
 * black back icon, hides the more icon and relabels the cancel button as "clear". The title,
 * remark title and remark text are left for the holder to set.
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

public class HouseDescribeDv implements ViewUI {
	View view;
	public ImageView ivBack;
	public TextView tvTitle;
	private ImageView ivMore;
	public EditText etDescribe;
	public TextView tvRemarkTitle;
	public TextView tvRemark;
	public TextView btnCancel;
	public TextView btnConfirm;
	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_house_describe, viewGroup, false);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ivMore = (ImageView) view.findViewById(R.id.iv_more);
		etDescribe = (EditText) view.findViewById(R.id.et_describe);
		tvRemarkTitle = (TextView) view.findViewById(R.id.tv_remark_title);
		tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
	}

	@Override
	public void initData() {
	}

	/**
	 * Sets display state rather than listeners. It must run after initView, since it uses the
	 * inflated view's context and the widgets found there.
	 */
	@Override
	public void initListener() {
		SharedPreferencesUtil sp=new SharedPreferencesUtil(view.getContext());
		String blackBackurl = sp.getValue(SharedPreferencesUtil.Icon_BackBlack);
		ImageNetUtil.setImage(view.getContext(), ivBack, blackBackurl);
		ivMore.setVisibility(View.INVISIBLE);
		// Only the cancel label is changed. The confirm text keeps whatever the layout defines.
		btnCancel.setText("清除");
	}

	@Override
	public View getView() {
		return view;
	}

}
