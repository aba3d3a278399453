/*
 * Lets the user edit the name and remark of an image, working on a clone of the ImagesModel it is
 * given. Confirm requires both fields to be non-empty after trimming. If the model has an id,
 * updateFile(0) is called on FileUploadPresenter. Request number 0 is the key that getMap, getJson
 * and showData share for that update, and on success showData passes the edited clone to the
 * callback. Without an id the clone goes straight back to the callback and no network call is
 * made.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SetImageInfoDv;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置图片信息
 */

public class SetImageInfoDialog extends BaseDialog<SetImageInfoDv> implements View.OnClickListener, NetCallBack {

    /**
     * Receives the edited clone together with tag; while it is null, edits are made but no caller
     * is told.
     */
    private VuCallBack<ImagesModel> callBack;
    private ImagesModel model;
    /**
     * Handed back unchanged in callBack.execute so one callback can tell several callers apart.
     */
    private int tag;
    private FileUploadPresenter fileUploadPresenter;

    public SetImageInfoDialog(Context context,ImagesModel model) {
        super(context);
        fileUploadPresenter = new FileUploadPresenter(context,this);
        // All edits go to the object returned by CloneDateUtils.clone rather than the passed
        // model, and that object is what the callback receives.
        this.model = CloneDateUtils.clone(model);
    }

    public void setCallBack(VuCallBack<ImagesModel> callBack,int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    @Override
    protected void initListener() {
        vu.btnBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1, 1, 1005);
        ImageNetUtil.setImage(context,vu.ivImage,model.getUrl());
        vu.etName.setText(StringUtils.showText(model.getName()));
        vu.etRemark.setText(StringUtils.showText(model.getRemark()));
    }

    @Override
    protected Class getVuClass() {
        return SetImageInfoDv.class;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.btn_confirm:
                // Both values are trimmed, so input made only of spaces fails the empty checks
                // below.
                String name = vu.etName.getText().toString().trim();
                String remark = vu.etRemark.getText().toString().trim();
                if(StringUtils.isEmpty(name)){
                    toastUtils.showToast(context,"请输入名称");
                    return;
                }
                if(StringUtils.isEmpty(remark)){
                    toastUtils.showToast(context,"请输入描述");
                    return;
                }
                // The model is written only after both checks pass, so a rejected confirm leaves
                // it unchanged.
                model.setName(name);
                model.setRemark(remark);
                // A non-empty id means the image already has a server record, so the result waits
                // for showData case 0; otherwise the clone is returned and the dialog closes at
                // once.
                if(!StringUtils.isEmpty(model.getId())){
                    fileUploadPresenter.updateFile(0);
                }else {
                    if(callBack!=null) callBack.execute(tag,model);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int method) {
        Map<String, String> map = new HashMap<>();
        switch (method) {
            case 0:
                // The server key is "remarks" while the model field is remark; the map and the
                // JSON use the same three keys.
                map.put("id", model.getId());
                map.put("name", model.getName());
                map.put("remarks", model.getRemark());
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int method) {
        JSONObject json = JsonUtils.getJson();
        switch (method) {
            case 0:
                JsonUtils.putJosnString(json, "id", model.getId());
                JsonUtils.putJosnString(json, "name", model.getName());
                JsonUtils.putJosnString(json, "remarks", model.getRemark());
                break;
        }
        return json;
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
    public void showData(int method, Object data) {
        // Skips the result if the view has already been released.
        if (vu == null) return;
        switch (method){
            case 0:
                // Shows the server's message, then hands back the clone and closes, as the local
                // branch does.
                toastUtils.showToast(context,data.toString());
                if(callBack!=null) callBack.execute(tag,model);
                dismiss();
                break;
        }
    }
}
