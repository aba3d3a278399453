/*
 * Collects a customer's name, phone, gender, remark and labels, then submits them through
 * PersonPresenter. An existing UserModel can arrive in the intent bundle; its fields then prefill
 * the form and its user id travels with the save. The contact picker and the label picker each
 * load their data on the first tap and reuse the cached list afterwards. Contacts are loaded in
 * execute after the permission callback, and labels through housingPresenter and showData case 0.
 * Both presenters call back into getMap/getJson for request parameters and into showData for
 * results; a successful save posts event 10008 carrying the returned model and closes the screen.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.PermissionUtil;
import com.bramerix.tradingplatform.tools.PhoneUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectGrideDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.AddPersonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPersonActivity extends BaseActivity<AddPersonView> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FromCallBack<Integer>,VuCallBack<Integer>,NetCallBack {



    private PersonPresenter personPresenter;
    private HousingPresenter housingPresenter;

    /**
     * Working copy of the customer. It starts empty for a new entry, is replaced by the bundle's
     * model when one is passed in, and is replaced again by the server's model after a save.
     * checkDate, onCheckedChanged and the label dialog write into it, and the request builders
     * read from it.
     */
    private UserModel model=new UserModel();

    /**
     * Contacts cache, empty until the READ_CONTACTS callback fills it. While it is empty, tapping
     * the contact row requests permission instead of opening the picker. Each entry holds the
     * display name in key, the number in id and the remark in value.
     */
    private List<KVModel> phoneList = new ArrayList<>();
    /**
     * Label options from the server, empty until showData case 0 stores them. The check flags on
     * these items are set from model.lable before the dialog opens.
     */
    public List<KVModel> lableList = new ArrayList<>();

    @Override
    protected void onBindVu() {
        // The bundle is optional: without it the form starts blank and the header keeps its layout
        // title.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            if (bundle.containsKey("model")) {
                model = (UserModel) bundle.getSerializable("model");
                vu.setDate(model);
            }
            if(bundle.containsKey("title")){
                String title=bundle.getString("title");
                vu.tvTitle.setText(title);
            }
        }
        // Both presenters get this activity as view and as parameter source, so getMap/getJson and
        // showData below serve requests from either one.
        personPresenter=new PersonPresenter(this,this);
        housingPresenter=new HousingPresenter(this,this);
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.linearFrom.setOnClickListener(this);
        vu.linearLable.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.rgSex.setOnCheckedChangeListener(this);
    }

    @Override
    protected Class getVuClass() {
        return AddPersonView.class;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_from://获取通讯录
                // The first tap triggers the permission request, whose grant ends in execute
                // loading the contacts; later taps reuse phoneList.
                if (phoneList.size() > 0) {
                    showPhoneDialog();
                } else {
                    PermissionUtil.getInstance(this).READ_CONTACTS(this);
                }
                break;
            case R.id.linear_lable:
                // Same lazy pattern: listByType(0) asks for labels with the where-0 parameters
                // (labelType "2"), and showData case 0 opens the dialog once they arrive.
                if(lableList.size()>0){
                    showComple();
                }else{
                    housingPresenter.listByType(0);
                }
                break;
            case R.id.btn_confirm:
                // Nothing is sent unless validation passes and has copied the fields into model.
                // The value 1 matches the customer branch of getMap/getJson.
                if(checkDate()){
                    personPresenter.customerSave(1);
                }
                break;
        }
    }


    private void showComple(){
        // Pre-checks every option whose id matches a label already on the model, so a loaded
        // customer's labels show as selected. Options are only set checked here, never cleared.
        for(KVModel comple:model.lable){
            for(KVModel item:lableList){
                if(comple.getId().equals(item.getId())){
                    item.setCheck(true);
                }
            }
        }
        SelectGrideDialog dialog=new SelectGrideDialog(this, lableList, "标签选择", new FromCallBack<Object>() {
            @Override
            public void fromExecute(int before, int after, Object more) {
                // The dialog hands back the whole list. model.lable is rebuilt from the checked
                // items and their values are joined with commas, e.g. checked "A" and "C" give
                // "A,C".
                lableList = (List<KVModel>) more;
                StringBuffer buffer=new StringBuffer();
                model.lable.clear();
                for(KVModel kvModel:lableList){
                    if(kvModel.isCheck()){
                        model.lable.add(kvModel);
                        if(StringUtils.isEmpty(buffer.toString())){
                            buffer.append(kvModel.getValue());
                        }else{
                            buffer.append(","+kvModel.getValue());
                        }
                    }
                }
                vu.tvLable.setText(buffer);
            }
        },1);

        dialog.show();
        dialog.isNetConfig(true);
    }



    private void showPhoneDialog() {
        SelectMoreDialog moreDialog = new SelectMoreDialog(this, phoneList, "通讯录", this,0);
        moreDialog.show();
        moreDialog.isHaveNull(false);
    }

    @Override
    public void execute(int before, Integer after) {
        // 3025: contacts permission granted
        if (before == 3025) {
            // Contacts are read only once the grant arrives. Each one becomes a KVModel laid out
            // as described on phoneList, and then the picker opens.
            List<UserModel> phoneM = PhoneUtil.getInstance().getPhone(this);
            for (UserModel p : phoneM) {
                KVModel kv = new KVModel();
                kv.setValue(p.getRemark());
                kv.setId(p.getPhone());
                kv.setKey(p.getUserName());
                phoneList.add(kv);
            }
            showPhoneDialog();
        }
    }

    @Override
    public void fromExecute(int before, int after, Integer more) {
        // more is the chosen index in phoneList; a negative value means nothing was picked, and
        // the name and phone fields are cleared.
        if (after == 0) {//选择电话回调
            if (more >= 0) {
                vu.etName.setText(phoneList.get(more).getKey());
                // All spaces are stripped from the number, so "12 34 56" fills the field as
                // "123456".
                vu.etPhone.setText(phoneList.get(more).getId().trim().replaceAll(" ", ""));
            } else {
                vu.etName.setText("");
                vu.etPhone.setText("");
            }
        }else if(after==1){//标签回调
            // Single-choice label path: every flag is cleared first, so at most the picked index
            // stays checked and shows in tvLable.
            for(KVModel kvModel:lableList){
                kvModel.setCheck(false);
            }
            if(more>=0){
                lableList.get(more).setCheck(true);
                vu.tvLable.setText(lableList.get(more).getValue());
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Gender is stored as "1" for the male button and "2" for the female one. Until one is
        // chosen, or the loaded model carries one, checkDate rejects the form.
        switch (i){
            case R.id.rb_male:
                model.setSex("1");
                break;
            case R.id.rb_female:
                model.setSex("2");
                break;
        }
    }

    /**
     * Checks name, gender and phone in that order and stops at the first missing one with a toast;
     * remark may be empty. Only on success are the trimmed values copied into model.
     */
    private boolean checkDate(){
        String name=vu.etName.getText().toString().trim();
        String phone=vu.etPhone.getText().toString().trim();
        String remark=vu.etRemark.getText().toString().trim();
        LogUtil.e("cl","phone===>"+phone);
        if (StringUtils.isEmpty(name)) {
            toastUtils.showToast(this, "请输入客户名称");
            return false;
        }
        if (StringUtils.isEmpty(model.getSex())) {
            toastUtils.showToast(this, "请选择客户性别");
            return false;
        }
        if (StringUtils.isEmpty(phone)) {
            toastUtils.showToast(this, "请输入联系电话");
            return false;
        }
        model.setUserName(name);
        model.setPhone(phone);
        model.setRemark(remark);
        return true;
    }

    @Override
    public Map<String, String> getMap(int where) {
        Map<String,String> map=new HashMap<>();
        switch (where){
            case 1:
                // The id is added only when the model already has a user id, as a model loaded
                // from the intent bundle can.
                if(!StringUtils.isEmpty(model.getUserId())){
                    map.put("id",model.getUserId());
                }
                map.put("customerName",model.getUserName());
                map.put("customerPhone",model.getPhone());
                map.put("gender",model.getSex());
                map.put("remark",model.getRemark());
                JSONArray array=JsonUtils.getJsonArray();
                for(KVModel kvModel:model.lable){
                    array.put(kvModel.getId());
                }
                break;
            case 0:
                // Parameters for the label-list request issued from onClick.
                map.put("labelType","2");
                break;
        }

        return map;
    }

    @Override
    public JSONObject getJson(int where) {
        // For where 1, the same customer fields as in getMap go into a JSON object, plus labelIds
        // built from the ids in model.lable; other where values add nothing.
        JSONObject object=JsonUtils.getJson();
        switch (where){
            case 1:
                if(!StringUtils.isEmpty(model.getUserId())){
                    JsonUtils.putJosnString(object,"id",model.getUserId());
                }
                JsonUtils.putJosnString(object,"customerName",model.getUserName());
                JsonUtils.putJosnString(object,"customerPhone",model.getPhone());
                JsonUtils.putJosnString(object,"gender",model.getSex());
                JsonUtils.putJosnString(object,"remark",model.getRemark());
                JSONArray array=JsonUtils.getJsonArray();
                for(KVModel kvModel:model.lable){
                    array.put(kvModel.getId());
                }
                JsonUtils.putJosnString(object,"labelIds",array);
                break;
        }
        return object;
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
    public void showData(int which, Object obj) {
        // A response can arrive after the view has been released, and in that case it is dropped.
        if(vu==null){
            return;
        }
        switch (which){
            case 1:
                toastUtils.showToast(this,"添加成功");
                // The server's model replaces the local one, and subscribers receive that model
                // with event 10008 before the screen closes.
                model = (UserModel) obj;
                LogUtil.e("cl","lable.size()=======++++++===>"+model.lable.size());
                bus.post(EventMessage.getMessage(10008,model));
                finish();
                break;
            case 0:
                // Caches the labels so later taps skip the request, then opens the picker.
                lableList=(List<KVModel>)obj;
                showComple();
                break;
        }
    }
}
