/*
 * Holds a full-screen image viewer dialog. initView inflates dialog_image_show and finds its
 * PhotoView and back icon. initData loads the black back icon from its cached URL. The picture
 * itself and the back click are left to the holder through the public pvImage and ivBack fields.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;

import uk.co.senab.photoview.PhotoView;

/*
 * 图片放大显示
 */

public class ImageShowDv implements ViewUI {
	private View view;
	public PhotoView pvImage;
	public ImageView ivBack;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup parentView) {
		view = inflater.inflate(R.layout.dialog_image_show, parentView, false);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		pvImage = (PhotoView) view.findViewById(R.id.pv_image);
	}

	@Override
	public void initData() {
		// Reads the stored Icon_BackBlack URL. This must follow initView, as it uses the inflated
		// view's context.
		SharedPreferencesUtil sp=new SharedPreferencesUtil(view.getContext());
		String blackBackurl = sp.getValue(SharedPreferencesUtil.Icon_BackBlack);
		ImageNetUtil.setImage(view.getContext(), ivBack, blackBackurl);
	}

	@Override
	public void initListener() {

	}

	@Override
	public View getView() {
		return view;
	}

}
