/*
 * Holds a general hint dialog's widgets. initView inflates dialog_hint and exposes the title,
 * divider line, content, remark, off and on views as public fields. initData and initListener do
 * nothing, so text, visibility and clicks are all set by the holder.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;

public class HintDv implements ViewUI {
	/**
	 * Root of the inflated layout. It is null until initView runs, and getView returns it.
	 */
	View view;
	public TextView tvTitle;
	public View vLine;
	public TextView tvContent;
	public TextView tvRemark;
	public TextView tvOff;
	public TextView tvOn;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_hint, viewGroup, false);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		vLine = view.findViewById(R.id.v_line);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		tvOff =  (TextView) view.findViewById(R.id.tv_off);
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
