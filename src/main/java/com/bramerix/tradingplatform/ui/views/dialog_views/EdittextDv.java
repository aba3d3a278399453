/*
 * Holds an editing dialog's widgets. initView inflates dialog_edittext and exposes the title,
 * close icon, remark and confirm views as public fields. initData and initListener are empty, so
 * all text and click handling come from whoever holds this object.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

/*
 * 编辑窗口
 */

public class EdittextDv implements ViewUI {
	/**
	 * Root of the inflated layout. It is null until initView runs, and getView returns it.
	 */
	View view;
	public TextView tvTitle;
	public ImageView ivClose;
	public TextView tvRemark;
	public TextView tvOn;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_edittext, viewGroup, false);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		ivClose = (ImageView) view.findViewById(R.id.iv_close);
		tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		tvOn = (TextView) view.findViewById(R.id.tv_on);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public View getView() {
		return view;
	}

}
