/*
 * Files a report that links a chosen customer to the given house. A customer is taken either from
 * onEvent, on message 10026 carrying a UserModel, or from fromExecute, after a code 4 result has
 * been turned into rows and shown in SelectMoreDialog. Confirm is refused until a customer is
 * held; it then calls ReportSave(8), whose parameters come back through getMap(8). A code 8 result
 * notifies the caller, posts message 10004 and closes. The bus registration made in onBindVu is
 * undone in onDestroyVu, so the two must stay paired.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.ManagerActivity;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.NewReportDv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NewReportDialog extends BaseDialog<NewReportDv> implements View.OnClickListener, NetCallBack,FromCallBack<Integer> {

	private VuCallBack<ReportModel> callBack;
	private HousingPresenter housePresenter;
	private PersonPresenter personPresenter;
	private HouseModel model;
	/**
	 * When true, onBindVu hides the linearBiud row; when false, it shows it.
	 */
	private boolean flag;

	public NewReportDialog(Context context, HouseModel model, VuCallBack<ReportModel> callBack,boolean flag) {
		super(context);
		this.flag = flag;
		this.callBack = callBack;
		this.model = model;
		housePresenter = new HousingPresenter(context, this);
		personPresenter = new PersonPresenter(context, this);
	}

	@Override
	protected void initListener() {
		vu.ivBack.setOnClickListener(this);
		vu.linearReport.setOnClickListener(this);
		vu.linearBiud.setOnClickListener(this);
		vu.btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void onBindVu() {
		// Registers so that the @Subscribe method onEvent receives messages; onDestroyVu
		// unregisters.
		bus.register(this);
		setAttributes(1.0, 1.0, 1005);
		if(flag){
			vu.linearBiud.setVisibility(View.GONE);
		}else{
			vu.linearBiud.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Class getVuClass() {
		return NewReportDv.class;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			dismiss();
			break;
		case R.id.linear_report: // 选择客户
			// Both extras are 9999. This call sets no customer; person is set only in onEvent and
			// fromExecute.
			Bundle bundle = new Bundle();
			bundle.putInt("sign", 9999);
			bundle.putInt("from", 9999);
			startActivity(ManagerActivity.class, bundle);
			break;
			
		case R.id.btn_confirm:
			// getMap(8) reads person.getId(), so the request must not start while person is null.
			if (person == null) {
				toastUtils.showToast(context, "请选择报备客户");
				return;
			} else {
				housePresenter.ReportSave(8);
			}
			break;
		}

	}

	/**
	 * The chosen customer as id and display name. onEvent and fromExecute fill it, and a negative
	 * selection result clears it; null means none is picked.
	 */
	private KVModel person;

	@Subscribe
	public void onEvent(EventMessage msg) {
		switch (msg.getWhat()) {
		case 10026: // 选择客户
			UserModel um = (UserModel) msg.getObj();
			person = new KVModel();
			person.setId(um.getUserId());
			person.setValue(um.getUserName());
			vu.tvReport.setText(StringUtils.showText(person.getValue()));
			break;
		}
	}

	/**
	 * Rows for SelectMoreDialog, rebuilt from each code 4 result; fromExecute indexes into this
	 * list.
	 */
	private List<KVModel> perList;
	@Override
	public Map<String, String> getMap(int code) {
		Map<String, String> map = new HashMap<>();
		switch (code) {
		case 8:
			// Only code 8 fills the map; any other code yields an empty map.
			map.put("customerId", person.getId());
			map.put("houseId", model.getBoutiqueHouseId());
			break;
		}
		return map;
	}

	@Override
	public JSONObject getJson(int code) {
		return null;
	}
	
	private void showSelectDialog(){
		SelectMoreDialog dialog = new SelectMoreDialog(context, perList,
				"请选择", this, 0);
		dialog.show();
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
		// A result can arrive after teardown, and this guard skips the view writes below in that
		// case.
		if (vu == null)
			return;
		switch (code) {
		case 8:
			toastUtils.showToast(context, "报备成功");
			// The caller gets code 3023 with a new, empty ReportModel, not the saved report.
			callBack.execute(3023, new ReportModel());
			bus.post(EventMessage.getMessage(10004));
			dismiss();
			break;
		case 4: //选择客户
			List<UserModel> oldList = (List<UserModel>)object;
			perList = new ArrayList<>();
			for(UserModel um:oldList){
				KVModel model = new KVModel();
				model.setId(um.getUserId());
				model.setValue(um.getUserName());
				perList.add(model);
			}
			showSelectDialog();
			break;
		}
	}

	@Override
	public void fromExecute(int requestCode, int tag, Integer result) {
		if (requestCode == 3015 && tag == 0) {
			// A negative index clears both the choice and the text. Any other index selects that
			// row; for example, result 2 picks the third entry of perList.
			if(result < 0){
				person = null;
				vu.tvReport.setText("");
			}else{
				person = perList.get(result);
				vu.tvReport.setText(StringUtils.showText(person.getValue()));
			}
		} 
	}

	@Override
	public void onDestroyVu() {
		bus.unregister(this);
		super.onDestroyVu();
	}
}
