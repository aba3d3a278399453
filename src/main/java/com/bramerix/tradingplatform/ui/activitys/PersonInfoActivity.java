/*
 * Shows one customer's details and lets the user follow up, report, edit, dial or delete that
 * customer. The entry bundle supplies an origin code and a UserModel; code 601 shows the passed
 * model directly, while 602 and 603 refetch it through PersonPresenter. The presenter reads the
 * request id from getMap and returns results through showData, where case 1 carries a fetched
 * UserModel and case 0 carries a delete reply. EventBus is registered in onBindVu and unregistered
 * in onDestroyVu, and edit events arriving between the two trigger a refetch.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.PersonInfoView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 个人信息展示界面
 */

public class PersonInfoActivity extends BaseActivity<PersonInfoView> implements View.OnClickListener, NetCallBack, FromCallBack<Integer> {
    /**
     * getMap, the call button and the delete prompt all read this model, so it must be set before
     * any presenter request or click.
     */
    private UserModel model;//保存了指定的客户或预约信息等
    /**
     * Stays 0 when the bundle has no "from" key; then neither case of the switch below runs and
     * nothing is displayed or fetched.
     */
    private int from;//进入页面的标识
    private PersonPresenter personPresenter;
    private Hintdialog hintdialog;

    @Override
    protected void onBindVu() {
        bus.register(this);
        personPresenter = new PersonPresenter(this, this);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
            model = (UserModel) bundle.getSerializable("model");
        }
        // The layout is chosen by origin before any data arrives, because for 602 and 603 the data
        // only comes later in showData.
        vu.showView(from);
        /**
         *进入个人信息界面的来源,区分客户和客户池
         */
        switch (from) {
            case 601://客户
                vu.setDate(model);
                break;
            // Pool entries show fresh data: the request takes the id from the passed model through
            // getMap, and the reply lands in showData case 1.
            case 602://客户池
            case 603:
                personPresenter.customerGetById(1);
                break;
        }
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivFollow.setOnClickListener(this);
        vu.tvFollow.setOnClickListener(this);
        vu.ivReport.setOnClickListener(this);
        vu.tvReport.setOnClickListener(this);
        vu.ivDelet.setOnClickListener(this);
        vu.tvDelet.setOnClickListener(this);
        vu.ivEdit.setOnClickListener(this);
        vu.tvEdit.setOnClickListener(this);
        vu.ivCall.setOnClickListener(this);
        vu.tvCall.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return PersonInfoView.class;
    }

    @Override
    public void fromExecute(int type, int pos, Integer sign) {
        switch (type) {
            case 3000://Hintdialog 从底部划出的提示框的回调
                // Confirm sends the delete but leaves the dialog open; showData case 0 closes it
                // once the reply arrives.
                if (sign == 1) {//确定按钮
                    personPresenter.customerDelete(0);
                } else {//取消按钮
                    if (hintdialog != null && hintdialog.isShowing()) {
                        hintdialog.dismiss();
                    }
                }
                break;
        }
    }

    //使用EventBus的方式更新个人详情的数据
    @Subscribe
    public void onEvent(EventMessage msg) {
        switch (msg.getWhat()) {
            case 10008://编辑客户
                // The edited model is stored before the refetch because getMap takes the id from
                // it. A message without an object (the delete reply) carries no model to show.
                if (msg.getObj() == null) break;
                // A non-null object is taken as the edited model, so its id is used for the
                // following refetch.
                model = (UserModel) msg.getObj();
                personPresenter.customerGetById(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built on every click, so extras from one button never leak into another
        // screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_follow://跟进信息
            case R.id.tv_follow:
                // 502 is sent as both "sign" and "from"; the report button sends 501 the same way.
                bundle.putInt("sign", 502);
                bundle.putInt("from", 502);
                bundle.putString("title", "跟进信息");
                bundle.putSerializable("model", model);
                startActivity(this, FocusHomeActivity.class, bundle);
                break;
            case R.id.iv_report://报备信息
            case R.id.tv_report:
                bundle.putInt("sign", 501);
                bundle.putInt("from", 501);
                bundle.putString("title", "报备信息");
                bundle.putSerializable("model", model);
                startActivity(this, FocusHomeActivity.class, bundle);
                break;
            case R.id.iv_edit://编辑
            case R.id.tv_edit:
                bundle.putSerializable("model", model);
                bundle.putString("title","编辑客户");
                startActivity(this, AddPersonActivity.class, bundle);
                break;
            case R.id.iv_call://拨打电话
            case R.id.tv_call:
                String phone;
                // The tellPhone value is preferred, and phoneNum is used only when tellPhone is
                // empty; for example " 138 0000 " becomes "tel:138 0000" after trim.
                if (!StringUtils.isEmpty(model.getTellPhone())) {
                    phone = model.getTellPhone();
                } else {
                    phone = model.getPhoneNum();
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone.trim()));
                startActivity(intent);
                break;
            case R.id.iv_delet://删除
            case R.id.tv_delet:
                // Each delete click makes a new dialog and replaces the stored reference, which
                // fromExecute and showData use to dismiss it.
                hintdialog = new Hintdialog(this, "取消", "确认", 0);
                hintdialog.show();
                hintdialog.setDate("系统提示", "您确定要删除“"+ StringUtils.showText(model.getUserName())+"”吗？");
                hintdialog.setCallBack(this);
                break;
            case R.id.iv_back://退出
                finish();
                break;
        }
    }

    @Override
    public JSONObject getJson(int type) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int type) {
        Map<String, String> map = new HashMap<>();
        // The map has exactly one entry, the model's user id, and it serves both the fetch and the
        // delete request.
        map.put("id", model.getUserId());
        return map;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(this).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(this).Dismiss();
    }

    @Override
    public void showData(int type, Object data) {
        // A reply can arrive after the view is released, so nothing is done then.
        if (vu == null) return;
        switch (type) {
            case 0:
                if (hintdialog != null && hintdialog.isShowing()) {
                    hintdialog.dismiss();
                }
                toastUtils.showToast(PersonInfoActivity.this, data.toString());
                // The posted message carries no object, so this screen's own onEvent skips it
                // while other subscribers receive the 10008 notice.
                bus.post(EventMessage.getMessage(10008));
                finish();
                break;
            case 1:
                // The fetched model replaces the stored one, so later clicks act on the fresh
                // data.
                model = (UserModel) data;
                vu.setDate(model);
                break;
        }
    }

    @Override
    public void onDestroyVu() {
        // Unregistering here pairs with the register in onBindVu, so events stop reaching a
        // destroyed screen.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
