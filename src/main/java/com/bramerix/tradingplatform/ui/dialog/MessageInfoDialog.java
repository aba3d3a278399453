/*
 * Works in two modes, chosen by the constructor. Given a message model, it shows that message's
 * details; without one, it composes a new message about a house. In compose mode the user must
 * pick a message type and enter text before the save request is sent. The types load once through
 * a dictionary request and are chosen in a grid dialog. A successful save shows a toast, closes
 * the dialog and posts message 0 to the caller's Handler. Tapping the sender or receiver opens a
 * broker info dialog, and the house row opens the house details screen.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.MessageInfoDv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageInfoDialog extends BaseDialog<MessageInfoDv> implements View.OnClickListener, NetCallBack {

    private NewsModel model;
    private HouseModel houseModel;
    /**
     * 0 means detail mode and 1 means compose mode; every later branch reads this.
     */
    private int from;
    private Handler handler;

    private PersonPresenter personPresenter;
    private HousingPresenter housingPresenter;

    private List<KVModel> typeList;

    public MessageInfoDialog(Context context, NewsModel model, HouseModel houseModel, Handler handler) {
        super(context);

        // Detail mode keeps a clone of the passed message. Compose mode keeps the house and the
        // Handler and creates the presenters, which exist only in this mode.
        if (model != null) {
            from = 0;
            this.model = CloneDateUtils.clone(model);
        } else {
            from = 1;
            this.handler = handler;
            this.houseModel = houseModel;

            personPresenter = new PersonPresenter(context, this);
            housingPresenter = new HousingPresenter(context, this);
        }


    }

    @Override
    protected void initListener() {
        vu.btnConfirm.setOnClickListener(this);
        vu.ivBack.setOnClickListener(this);

        vu.linearType.setOnClickListener(this);
        vu.linearSend.setOnClickListener(this);
        vu.linearFrom.setOnClickListener(this);

        vu.linearSend0.setOnClickListener(this);
        vu.linearFrom0.setOnClickListener(this);
        vu.linearBiud.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);

        if (from == 1) {
            vu.etRemark.setHint("请输入备注信息");
            vu.linearNew.setVisibility(View.VISIBLE);
            // Compose mode starts from an empty model that collects the chosen type and the
            // entered text.
            model = new NewsModel();
            vu.tvTitle.setText("在线留言");
            vu.setDate(houseModel, sp);
        } else {
            vu.linearInfo.setVisibility(View.VISIBLE);
            vu.tvTitle.setText("留言详情");
            vu.setDate(model);
        }


    }

    @Override
    protected Class<MessageInfoDv> getVuClass() {
        return MessageInfoDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_confirm:

                // The type is checked before the content, so an empty form reports the missing
                // type first.
                if (StringUtils.isEmpty(model.getTypeId())) {
                    toastUtils.showToast(context, "请选择留言类型");
                    return;
                }

                String remark = vu.etRemark.getText().toString();
                if (StringUtils.isEmpty(remark)) {
                    toastUtils.showToast(context, "请输入留言内容");
                    return;
                }
                model.setContent(remark);
                personPresenter.subscribeSave(2000);
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.linear_type:
                // The first tap fetches the type list under request 0, and showData then opens the
                // picker. Later taps reuse the cached list, which also keeps earlier check marks.
                if (typeList == null) {
                    housingPresenter.dictGetByKey(0);
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.linear_from:
            case R.id.linear_from0:

                // Receiver: in compose mode the house's person, in detail mode the message's
                // recipient.
                if (from == 1) {
                    new BrokerInfoDialog(context, houseModel.person.getUserId()).show();
                } else {
                    new BrokerInfoDialog(context, model.personReceive.getUserId()).show();
                }

                break;
            case R.id.linear_send:
            case R.id.linear_send0:
                // Sender: in compose mode the signed-in user from preferences, in detail mode the
                // message's sender.
                if (from == 1) {
                    new BrokerInfoDialog(context, sp.getUserInfo().getUserId()).show();
                } else {
                    new BrokerInfoDialog(context, model.personSend.getUserId()).show();
                }
                break;
            case R.id.linear_biud:
                Bundle bundle = new Bundle();
                // Passes the message's house to the details screen with from set to 100.
                bundle.putSerializable("model", model.house);
                bundle.putInt("from", 100);
                startActivity(HouseDetailsActivity.class, bundle);
                break;

        }
    }

    /**
     * The picker returns the whole list and the last checked entry wins. If none is checked, the
     * type is cleared, so confirm refuses to send.
     */
    private void showTypeDialog() {

        SelectGrideDialog selectGrideDialog

                = new SelectGrideDialog(context, typeList, "留言类型", new FromCallBack<Object>() {
            @Override
            public void fromExecute(int requestCode, int position, Object data) {
                typeList = (List<KVModel>) data;

                KVModel model0 = null;
                for (KVModel mdoel : typeList) {
                    if (mdoel.isCheck()) {
                        model0 = mdoel;
                    }
                }
                if (model0 != null) {

                    model.setTypeId(model0.getId());
                    model.setType(model0.getValue());
                    vu.tvType.setText(model.getType());
                } else {
                    model.setTypeId("");
                    model.setType("");
                    vu.tvType.setText("");
                }
            }
        }, 0);
        selectGrideDialog.show();
        selectGrideDialog.isNetConfig(true);
        selectGrideDialog.isComplex(false);
    }

    @Override
    public Map<String, String> getMap(int requestCode) {
        // Request 0 looks up the "leave_type" dictionary. Request 2000 sends the house id, the
        // type id and the content. Any other code gives an empty map.
        Map<String, String> data = new HashMap<>();
        switch (requestCode) {
            case 0:
                data.put("key", "leave_type");
                break;
            case 2000:

                data.put("houseId", houseModel.getBoutiqueHouseId());
                data.put("leaveType", model.getTypeId());
                data.put("remarks", model.getContent());
                break;
        }
        return data;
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
    public void showData(int requestCode, Object value) {

        // Replies that arrive after the view is gone are dropped.
        if (vu == null) {
            return;
        }

        switch (requestCode) {
            case 0:
                typeList = (List<KVModel>) value;
                showTypeDialog();
                break;
            // On save, the server's reply text is shown as a toast, the dialog closes and message
            // 0 goes to the caller's handler.
            case 2000:

                toastUtils.showToast(context, value.toString());
                dismiss();
                handler.sendEmptyMessage(0);
                break;

        }
    }

    @Override
    public JSONObject getJson(int requestCode) {
        return null;
    }


}
