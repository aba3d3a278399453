/*
 * Builds the broker profile card shown in a dialog. initView inflates dialog_broker_info and finds
 * its widgets. initData hides the settings icon, scans the cached icon config for the default head
 * and agent-state icon URLs, and loads the agent-state icon. setDate then fills the card from a
 * UserModel. The calls must come in that order, because setDate falls back to the head URL and
 * reads the SharedPreferencesUtil instance that initData stores. tvName, ivHeard and vBg are
 * public fields, open to the owner.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import org.json.JSONObject;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;

import java.util.List;

public class BrokerInfoDv implements ViewUI {
	View view;
	public TextView tvName;
	public CircleImageView ivHeard;
	public View vBg;
	private ImageView ivSet;
	private TextView tvStatic;
	private TextView tvPhone;
	private TextView tvJob;
	private TextView tvRegion;
	private ImageView ivPersonState;
	private SharedPreferencesUtil sp;
	/**
	 * Filled by initData from the "my" icon group. Each one stays null when no entry with its mark
	 * exists.
	 */
	private String heardUrl,personStaticUrl;
	@Override
	public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.dialog_broker_info, viewGroup, false);
		tvName =(TextView) view.findViewById(R.id.tv_name);
		ivHeard =(CircleImageView) view.findViewById(R.id.iv_head);
		vBg = view.findViewById(R.id.v_bg);
		ivSet = (ImageView) view.findViewById(R.id.iv_set);
		
		tvStatic =(TextView) view.findViewById(R.id.tv_static);
		tvPhone =(TextView) view.findViewById(R.id.tv_phone);
		tvJob =(TextView) view.findViewById(R.id.tv_job);
		tvRegion =(TextView) view.findViewById(R.id.tv_region);
		ivPersonState = (ImageView) view.findViewById(R.id.iv_person_state);
		ivSet = (ImageView) view.findViewById(R.id.iv_set);
	}
	@Override
	public void initData() {
		// INVISIBLE hides the settings icon but keeps its space in the layout.
		ivSet.setVisibility(View.INVISIBLE);
		sp= new SharedPreferencesUtil(view.getContext());
		// Look up the default head and agent-state icons from the cached icon config
		String json = sp.getValue(SharedPreferencesUtil.icon_json);
		JSONObject iconJson = JsonUtils.getJson(json);
		// Only the "my" group is searched, and each group's menuList is scanned in full. If a mark
		// appears twice, the later entry overwrites the earlier URL.
		List<MenuModel> models = AnalysisUtils.IconAnalysis(iconJson, "my");
		for (MenuModel menuModel : models) {
			List<MenuModel> list = menuModel.menuList;
			for (MenuModel menuModel2 : list) {
				LogUtil.e("cl", menuModel2.getText()+"");
				if ("headPortrait".equals(menuModel2.getIconMark())) {
					heardUrl=menuModel2.getIconUnCheck();
				}else if ("MyAgent".equals(menuModel2.getIconMark())) {
					personStaticUrl=menuModel2.getIconUnCheck();
				}
			}
		}
		// Only the agent-state icon is loaded now. The head URL is kept so setDate can use it when
		// the user has no head image of their own.
		ImageNetUtil.setImage(view.getContext(),ivPersonState, personStaticUrl);
	}

	@Override
	public void initListener() {

	}

	@Override
	public View getView() {
		return view;
	}

	/**
	 * Must run after initData: the head fallback and the sp lookup for sign "3" both use state set
	 * there.
	 */
	public void setDate(UserModel userModel) {
		// The user's own head image is used when it is non-empty. Otherwise the default from
		// initData is used, which may be null.
		if (!StringUtils.isEmpty(userModel.getHead())) {
			ImageNetUtil.setImage(view.getContext(),ivHeard, userModel.getHead());
		}else {
			ImageNetUtil.setImage(view.getContext(),ivHeard, heardUrl);
		}
		tvName.setText(StringUtils.showText(userModel.getUserName()));
		String sign = userModel.getSign();
		tvStatic.setVisibility(View.VISIBLE);
		// The sign code picks the status label: "1" is guest, "2" and "4" are unsigned broker, and
		// "3" is signed broker.
		if ("1".equals(sign)) {
			tvStatic.setText("游客");
		}else if ("2".equals(sign)) {
			tvStatic.setText("经纪人（未签约）");
		}else if ("3".equals(sign)) {
			// A signed broker gets the administrator suffix when either examine flag is stored
			// non-empty. For example, an empty is_person_examine with a set is_house_examine gives
			// "signed broker/administrator".
			if (StringUtils.isEmpty(sp.getValue(SharedPreferencesUtil.is_person_examine))&&StringUtils.isEmpty(sp.getValue(SharedPreferencesUtil.is_house_examine))) {
				tvStatic.setText("签约经纪人");
			}else {
				tvStatic.setText("签约经纪人/管理员");
			}
		}else if ("4".equals(sign)) {
			tvStatic.setText("经纪人（未签约）");
		}else {
			// The status is shown again on a later call with a known sign.
			tvStatic.setVisibility(View.GONE);
		}
		tvRegion.setText(StringUtils.showText(userModel.getTime()));
		tvJob.setText(StringUtils.showText(userModel.getCompany()));
		tvPhone.setText(StringUtils.showText(userModel.getPhone()));
	}
}
