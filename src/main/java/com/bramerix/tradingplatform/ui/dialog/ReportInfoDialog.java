/*
 * Shows the details of one report, with links to the broker, the customer and the house, and a
 * confirm button that cancels the report. The button's visibility depends on where the dialog was
 * opened from and on the report state. Cancelling calls cancelReport(0), which takes its
 * parameters from getMap. The reply is shown as a toast and passed to an optional callback with
 * code 3038 and the report, then the dialog closes.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.PersonInfoActivity;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.ReportInfoDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportInfoDialog extends BaseDialog<ReportInfoDv> implements View.OnClickListener, NetCallBack {

	private ReportModel model;
	private HousingPresenter housingPresenter;
	/**
	 * Optional; set through setCallBack, and showData skips it while null.
	 */
	private VuCallBack<Object> callBack;
	private int from;

	public ReportInfoDialog(Context context, ReportModel model, int from) {
		super(context);
		this.model = model;
		this.from = from;
		housingPresenter = new HousingPresenter(context, this);
	}

	@Override
	protected void initListener() {
		vu.linearBiud.setOnClickListener(this);
		vu.linearName.setOnClickListener(this);
		vu.linearPerson.setOnClickListener(this);
		vu.btnConfirm.setOnClickListener(this);
		vu.ivBack.setOnClickListener(this);

	}

	@Override
	protected void onBindVu() {
		// The state string goes through NumberUtil.strToInt with 5 as the second argument, and
		// flag is true only when the result is 1.
		int state = NumberUtil.strToInt(model.getState(), 5);
		boolean flag = 1 == state ? true : false;
		// From 100 or 402, the button follows flag; from 9 or 501, it is hidden; any other value
		// leaves the layout's own visibility.
		switch (from) {
		case 100:
			if (flag) {
				vu.btnConfirm.setVisibility(View.VISIBLE);
			} else {
				vu.btnConfirm.setVisibility(View.GONE);
			}
			break;
		case 9:
		case 501:
			vu.btnConfirm.setVisibility(View.GONE);
			break;
		case 402:
			if (flag) {
				vu.btnConfirm.setVisibility(View.VISIBLE);
			} else {
				vu.btnConfirm.setVisibility(View.GONE);
			}
			break;

		}
		setAttributes(1.0, 1.0, 1005);
		vu.setDate(model);
	}

	@Override
	protected Class getVuClass() {
		return ReportInfoDv.class;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			dismiss();

			break;
		case R.id.btn_confirm: // 确认终止
			housingPresenter.cancelReport(0);
			break;
		case R.id.linear_name: // 经纪人
			new BrokerInfoDialog(context, model.getBrokerId()).show();
			break;
		case R.id.linear_person: // 客户
			Bundle phb = new Bundle();
			phb.putSerializable("model", model.person);
			// The customer and house screens receive the related object plus a from value of 603
			// or 100.
			phb.putInt("from", 603);
			startActivity(PersonInfoActivity.class, phb);
			break;
		case R.id.linear_biud: // 楼盘
			Bundle hbundle = new Bundle();
			hbundle.putSerializable("model", model.house);
			hbundle.putInt("from", 100);
			startActivity(HouseDetailsActivity.class, hbundle);
			break;
		}

	}

	@Override
	public Map<String, String> getMap(int code) {
		Map<String, String> map = new HashMap<>();
		// The code is ignored; every request carries the report id.
		map.put("id", model.getReportId());
		return map;
	}

	@Override
	public JSONObject getJson(int code) {
		return null;
	}

	@Override
	public void showLoading() {
		ProgressDialog.getInstance(context).Show();
	}

	@Override
	public void dismissLoading() {
		ProgressDialog.getInstance(context).Dismiss();
	}

	@Override
	public void showData(int code, Object object) {
		if (vu == null)
			return;
		// object must not be null, since its toString becomes the toast text.
		toastUtils.showToast(context, object.toString());
		if (callBack != null)
			callBack.execute(3038, model);
		dismiss();
	}

	public void setCallBack(VuCallBack<Object> callBack) {
		this.callBack = callBack;
	}
	
	
}
