/*
 * Builds the follow-up detail dialog. initView inflates dialog_follow_info and finds its widgets.
 * initData sets the title to "follow-up details", attaches a CameraCoverAdapter to the image grid,
 * loads the customer-card icon from the "other" icon group and loads the black back icon. setDate
 * then fills the cover, building name, person, remark, time and image list from a FollowingModel.
 * setDate must come after initData, because cameraAdapter is null until initData creates it.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import org.json.JSONObject;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.CameraCoverAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class FollowInfoDv implements ViewUI {
	View view;
	public ImageView ivBack;
	public ImageView ivMore;
	private TextView tvTitle;
	/**
	 * Public layout rows and buttons let the owner attach handlers, since initListener is empty.
	 */
	public LinearLayout linearBiud;
	public ImageView ivCover;
	public TextView tvBiud;
	public TextView tvTime;
	public TextView tvRemark;
	public CustomGridView camera;
	/**
	 * Created in initData. setDate passes it the follow-up's images for the grid.
	 */
	public CameraCoverAdapter cameraAdapter;
	public TextView btnConfirm;
	public LinearLayout linearPerson;
	public TextView tvName;
	public TextView tvAddress;
	public ImageView ivName;
	public TextView tvDate;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_follow_info, viewGroup, false);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivMore = (ImageView) view.findViewById(R.id.iv_more);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		linearBiud = (LinearLayout) view.findViewById(R.id.linear_biud);
		ivCover = (ImageView) view.findViewById(R.id.iv_cover);
		tvBiud = (TextView) view.findViewById(R.id.tv_biud);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		linearPerson = (LinearLayout) view.findViewById(R.id.linear_person);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		ivName = (ImageView) view.findViewById(R.id.iv_name);
		tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		tvAddress = (TextView) view.findViewById(R.id.tv_address);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		camera = (CustomGridView) view.findViewById(R.id.cgv_camera);
	}

	@Override
	public void initData() {
		tvTitle.setText("跟进详情");
		ivMore.setVisibility(View.INVISIBLE);
		// The adapter is attached to the grid before it is configured with setCamera(false). Its
		// contents arrive later through setDate.
		cameraAdapter = new CameraCoverAdapter();
		camera.setAdapter(cameraAdapter);
		cameraAdapter.setCamera(false);
		SharedPreferencesUtil sp=new SharedPreferencesUtil(view.getContext());
		// Look up the customer-card icon from the cached icon config
		String json= sp.getValue(SharedPreferencesUtil.icon_json);
		JSONObject iconJson = JsonUtils.getJson(json);
		// Only the "other" icon group is searched. Each entry marked CardCustomer starts an image
		// load into ivName.
		List<MenuModel> models = AnalysisUtils.IconAnalysis(iconJson, "other");
		for (MenuModel menuModel : models) {
			List<MenuModel> list = menuModel.menuList;
			for (MenuModel menuModel2 : list) {
				if ("CardCustomer".equals(menuModel2.getIconMark())) {
					ImageNetUtil.setImage(view.getContext(), ivName, menuModel2.getIconUnCheck());
				}
			}
		}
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

	public void setDate(FollowingModel followingModel) {
		// The cover URL is passed through ImageNetUtil.getLIST before loading. The cover and house
		// on the model must be non-null here.
		ImageNetUtil.setImage(view.getContext(),ivCover, ImageNetUtil.getLIST(followingModel.cover.getUrl()));
		tvBiud.setText(StringUtils.showText(followingModel.house.getName()));
		tvName.setText(StringUtils.showText(followingModel.getPerson()));
		tvRemark.setText(StringUtils.showText(followingModel.getRemark()));
		tvTime.setText(StringUtils.showText(followingModel.getTime()));
		// Replaces the grid's images with the follow-up's image list.
		cameraAdapter.setList(followingModel.images);
	}

}
