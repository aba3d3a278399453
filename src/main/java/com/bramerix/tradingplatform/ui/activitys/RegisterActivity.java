/*
 * Runs a broker registration form that collects a name, an ID number, a city, a company → region →
 * store chain, both sides of an ID card and optional extra photos, then submits them. Clicks start
 * presenter requests, and their results come back through showData under an integer code (0 city
 * list, 1 company tree, 3 submit, 4 user info). The presenters read request parameters back
 * through getMap and getJson. Photos go from a source dialog (fromExecute) to the camera or album,
 * then onActivityResult uploads them, and onResponse files the returned URL under the current
 * mark. Choosing a city clears the company, which clears the region, which clears the store.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.CitySelectDialog;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.RegisterView;
import com.bramerix.tradingplatform.values.StaticDate;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback, upload callback and dialog callback, so every
 * presenter and dialog below reports back into this one instance.
 */
public class RegisterActivity extends BaseActivity<RegisterView> implements View.OnClickListener, NetCallBack, ImageNetCallBack,
                                                                VuCallBack<Integer>, FromCallBack<Integer> {

    /**
     * Holds the image file being uploaded. The camera case relies on fromExecute having set it
     * before the camera result arrives, while the album case overwrites it from the returned URI.
     */
    private File outFile;
    private LoginPresenter loginPresenter;
    /**
     * Form state shared by the watchers, the dialogs, checkDate and getJson. idCard[0] holds the
     * front-side URL and idCard[1] the back-side URL, and an empty value means not uploaded yet.
     */
    private UserModel model;
    private FileUploadPresenter fileUploadPresenter;
    /**
     * Its imageList collects extra uploaded photos, which getJson sends as otherFiles only when
     * the list is non-empty.
     */
    private ImagesModel otherImage;
    private HousingPresenter housingPresenter;
    /**
     * Both city lists stay null until the first city fetch; after that, each dialog callback
     * replaces them with the lists the dialog returns, so the check state carries over.
     */
    private List<KVModel> hotCityList;
    private List<KVModel> provinceCityList;
    /**
     * Null means not loaded. cleanCompany resets it on a city change so the next company click
     * fetches the tree again for the new city.
     */
    private List<KVModel> companyList;
    /**
     * Never fetched on its own: it is the kvList of the picked company, and the group list is
     * likewise the kvList of the picked region.
     */
    private List<KVModel> regionList;
    private List<KVModel> groupList;

    private SelectMoreDialog companyDialog;
    private SelectMoreDialog regionDialog;
    private SelectMoreDialog groupDialog;

    /**
     * Where the next uploaded image goes: 0 is the ID front, 1 the ID back, 2 the extra-image
     * list. It is set before each source dialog opens and read in onResponse.
     */
    private int mark = 0;

    /**
     * Field initializers, including those of isUpOverSize and isUpSize declared further down, run
     * before this body, so both end at 0 either way.
     */
    public RegisterActivity() {
        isUpOverSize = 0;
        isUpSize = 0;
        otherImage = new ImagesModel();
        model = new UserModel();
    }

    @Override
    protected void onBindVu() {
        housingPresenter = new HousingPresenter(this, this);
        loginPresenter = new LoginPresenter(this, this);
        fileUploadPresenter = new FileUploadPresenter(this, this);
        // Swaps in the saved user for the constructor's empty model. The view is prefilled only
        // when that saved user already has a name.
        model = sp.getUserInfo();
        if (!StringUtils.isEmpty(model.getUserName())) {
            vu.setDate(model);
        }
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivCity.setOnClickListener(this);
        vu.ivCompany.setOnClickListener(this);
        vu.ivRegion.setOnClickListener(this);
        vu.ivGroup.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.upImage.setOnClickListener(this);
        vu.downImage.setOnClickListener(this);
        // Adapter callback codes: -1 hands back a replacement image container that becomes the new
        // extra-image set, and 1 opens the source dialog with mark 2 so the upload joins the extra
        // list.
        vu.cameraCoverAdapter.setCallBack(new VuCallBack<Object>() {
            @Override
            public void execute(int tag, Object tag1) {
                if (tag == -1) {
                    otherImage = (ImagesModel) tag1;
                    vu.cameraCoverAdapter.setList(otherImage);
                }
                if (tag == 1) {
                    mark = 2;
                    new SelectDialog(RegisterActivity.this, StaticDate.getCameraSelectMenu(), RegisterActivity.this, "图片来自", 0).show();
                }
            }
        });
        // Lets the user type a company by hand. While an ID from a dialog pick exists, any edit
        // that no longer matches the stored name drops that ID and clears region and store.
        // Example: pick "A" (ID 5), then type "AB": the company ID becomes "", the region and
        // store are cleared, and only the name "AB" is kept.
        vu.etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When showCompanyDialog sets the ID first and then the same name as text, the
                // names match here and the ID survives.
                if (!StringUtils.isEmpty(model.getCompanyId())) {
                    if (!model.getCompany().equals(s.toString())) {
                        model.setCompanyId("");
                        if (!StringUtils.isEmpty(model.getRegionId())) {
                            model.setRegionId("");
                            model.setRegion("");
                            if (!StringUtils.isEmpty(model.getStoreId())) {
                                model.setStoreId("");
                                model.setStore("");
                            }
                        }
                    }
                } else {
                    // Without a picked ID, the name is blanked and then set to the typed text on
                    // the next line anyway.
                    model.setCompanyId("");
                    model.setCompany("");
                }
                model.setCompany(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule one level down: a region text that differs from the stored name drops the
        // region ID, and the store too if one was picked.
        vu.etRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // cleanRegion empties the model before it empties the field, so the text ""
                // matches here and nothing further is cleared.
                if (!model.getRegion().equals(s.toString())) {
                    model.setRegionId("");
                    if (!StringUtils.isEmpty(model.getStoreId())) {
                        model.setStoreId("");
                        model.setStore("");
                    }
                }
                model.setRegion(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the store ID is dropped on a mismatch; the typed store name is still kept as free
        // text.
        vu.etGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!model.getStore().equals(s.toString())) {
                    model.setStoreId("");
                }
                model.setStore(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected Class getVuClass() {
        return RegisterView.class;
    }


    @Override
    public void fromExecute(int what, int arg1, Integer integer) {
        switch (what) {
            // picture source chosen in the camera/album select dialog
            case 3010:
                if (arg1 == 0) {
                    switch (integer) {
                        case 0:
                            outFile = CameraUtils.startCamera(this);
                            break;
                        case 1:
                            CameraUtils.startAlbm(this);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void execute(int tag, Integer tag1) {
        if (tag == R.id.cgv_camera) {
            new SelectDialog(RegisterActivity.this, StaticDate.getCameraSelectMenu(), RegisterActivity.this, "图片来自", 0).show();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_city:
                // The city list is fetched once with code 0; after that the cached lists reopen
                // the dialog directly.
                if (hotCityList == null && provinceCityList == null) {
                    housingPresenter.getCityList(0);
                } else {
                    showCitySelectDialog();
                }
                break;
            case R.id.iv_company:
                if (StringUtils.isEmpty(model.getCityId())) {
                    toastUtils.showToast(this, "请选择城市");
                    return;
                }
                // The company tree is fetched with code 1, and getMap adds the current cityId to
                // that request.
                if (companyList == null) {
                    loginPresenter.getCompanyTree(1);
                } else {
                    showCompanyDialog();
                }
                break;
            case R.id.iv_region:
                if (StringUtils.isEmpty(model.getCityId())) {
                    toastUtils.showToast(this, "请选择城市");
                    return;
                }
                // No request exists for regions; a null list means no company has been picked from
                // the dialog since the last clear.
                if (regionList == null || StringUtils.isEmpty(model.getCompanyId())) {
                    toastUtils.showToast(this, "请选择公司");
                    return;
                } else {
                    showRegionDialog();
                }
                break;
            case R.id.iv_group:
                if (StringUtils.isEmpty(model.getCityId())) {
                    toastUtils.showToast(this, "请选择城市");
                    return;
                }
                if (StringUtils.isEmpty(model.getCompanyId())) {
                    toastUtils.showToast(this, "请选择公司");
                    return;
                }
                if (groupList == null || StringUtils.isEmpty(model.getRegionId())) {
                    toastUtils.showToast(this, "请选择区域");
                    return;
                } else {
                    showGroupDialog();
                }
                break;
            case R.id.btn_confirm:
                // Submits with code 3 only after every check passes. The body comes from getJson,
                // and success arrives in showData case 3.
                if (checkDate()) {
                    loginPresenter.brokerAuthBroker(3);
                }
                break;
            case R.id.up_image:
                mark = 0;
                new SelectDialog(RegisterActivity.this, StaticDate.getCameraSelectMenu(), RegisterActivity.this, "图片来自", 0).show();
                break;
            case R.id.down_image:
                mark = 1;
                new SelectDialog(RegisterActivity.this, StaticDate.getCameraSelectMenu(), RegisterActivity.this, "图片来自", 0).show();
                break;
        }
    }

    /**
     * Clears downward: company, then region, then store. Clearing a level always drops the child
     * list that came from it.
     */
    private void cleanCompany() {
        companyList = null;
        model.setCompanyId("");
        model.setCompany("");
        vu.etCompany.setText("");
        cleanRegion();
    }

    private void cleanRegion() {
        regionList = null;
        model.setRegionId("");
        model.setRegion("");
        vu.etRegion.setText("");
        cleanGroup();
    }

    private void cleanGroup() {
        groupList = null;
        model.setStore("");
        model.setStoreId("");
        vu.etGroup.setText("");
    }

    private void showCompanyDialog() {
        // A pick first clears the old region and store, then stores the company and puts its
        // children in regionList for the region dialog.
        companyDialog = new SelectMoreDialog(this, companyList, "公司", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int what, int arg1, Integer integer) {
                cleanRegion();
                model.setCompanyId(companyList.get(integer).getId());
                model.setCompany(companyList.get(integer).getValue());
                vu.etCompany.setText(model.getCompany());
                regionList = companyList.get(integer).kvList;
                if (companyDialog != null && companyDialog.isShowing()) {
                    companyDialog.dismiss();
                }
            }
        }, 0);
        companyDialog.show();
        // Called after show(); the dialog's null option is turned off.
        companyDialog.isHaveNull(false);
    }


    private void showRegionDialog() {
        // Same pattern as the company dialog: clear the store, store the region, then take its
        // children as groupList.
        regionDialog = new SelectMoreDialog(this, regionList, "区域", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int what, int arg1, Integer integer) {
                cleanGroup();
                model.setRegionId(regionList.get(integer).getId());
                model.setRegion(regionList.get(integer).getValue());
                vu.etRegion.setText(model.getRegion());
                groupList = regionList.get(integer).kvList;
                if (regionDialog != null && regionDialog.isShowing()) {
                    regionDialog.dismiss();
                }
            }
        }, 0);
        regionDialog.show();
        regionDialog.isHaveNull(false);
    }

    private void showGroupDialog() {
        // The last level, so a pick has no child list to keep and nothing below it to clear.
        groupDialog = new SelectMoreDialog(this, groupList, "店组", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int what, int arg1, Integer integer) {
                LogUtil.e("cl", "integer===>" + integer);
                LogUtil.e("cl", "groupList===>" + groupList.size());
                model.setStoreId(groupList.get(integer).getId());
                model.setStore(groupList.get(integer).getValue());
                vu.etGroup.setText(model.getStore());
                if (groupDialog != null && groupDialog.isShowing()) {
                    groupDialog.dismiss();
                }
            }
        }, 0);
        groupDialog.show();
        groupDialog.isHaveNull(false);
    }

    private void showCitySelectDialog() {
        // Tag 0 means the user chose from the hot list and tag 1 from the province list. Either
        // way the checked city becomes the model's city and the company chain is cleared. If
        // several entries are checked, the last one wins and the chain is cleared once per match.
        CitySelectDialog dialog = new CitySelectDialog(RegisterActivity.this, hotCityList,
                provinceCityList, "城市选择");
        dialog.show();
        dialog.setCallBack(new CitySelectDialog.CityCallBack() {
            @Override
            public void callBack(int tag, List<KVModel> hotData, List<KVModel> KvList) {
                switch (tag) {
                    case 0:
                        hotCityList = hotData;
                        provinceCityList = KvList;
                        for (KVModel k : hotCityList) {
                            if (k.isCheck()) {
                                model.setCityId(k.getId());
                                model.setCity(k.getValue());
                                vu.tvCity.setText(model.getCity());
                                cleanCompany();
                            }
                        }
                        break;
                    case 1:
                        hotCityList = hotData;
                        provinceCityList = KvList;
                        for (KVModel k : provinceCityList) {
                            for (KVModel b : k.kvList) {
                                if (b.isCheck()) {
                                    model.setCityId(b.getId());
                                    model.setCity(b.getValue());
                                    vu.tvCity.setText(model.getCity());
                                    cleanCompany();
                                }
                            }
                        }
                        break;
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Checks in a fixed order, and the first failure shows a toast and returns false. Name and ID
     * number are trimmed into the model here. Company, region and store only need names, so
     * typed-in values pass without IDs. Both ID-card URLs must already be filled in by onResponse.
     */
    private boolean checkDate() {
        model.setUserName(vu.etName.getText().toString().trim());
        if (StringUtils.isEmpty(model.getUserName())) {
            toastUtils.showToast(this, "请输入姓名");
            return false;
        }
        if (StringUtils.isEmpty(model.getCityId())) {
            toastUtils.showToast(this, "请选择城市");
            return false;
        }
        model.setUserNum(vu.etNum.getText().toString().trim());
        if (StringUtils.isEmpty(model.getUserNum())) {
            toastUtils.showToast(this, "请输入身份证号");
            return false;
        }
        if (!StringUtils.isIdNO(model.getUserNum())) {
            toastUtils.showToast(this, "请输入正确的身份证号");
            return false;
        }
        if (StringUtils.isEmpty(model.getCompany())) {
            toastUtils.showToast(this, "请输入所属经济公司");
            return false;
        }
        if (StringUtils.isEmpty(model.getRegion())) {
            toastUtils.showToast(this, "请选择服务区域");
            return false;
        }
        if (StringUtils.isEmpty(model.getStore())) {
            toastUtils.showToast(this, "请选择店组");
            return false;
        }
        if (StringUtils.isEmpty(model.idCard[0])) {
            toastUtils.showToast(this, "请上传身份证人像面");
            return false;
        }
        if (StringUtils.isEmpty(model.idCard[1])) {
            toastUtils.showToast(this, "请上传身份证国徽面");
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getMap(int what) {
        Map<String, String> map = new HashMap<>();
        switch (what) {
            case 0:
                break;
            case 1:
                map.put("cityId", model.getCityId());
                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int what) {
        JSONObject json = JsonUtils.getJson();
        JsonUtils.putJosnString(json, "name", model.getUserName());
        JsonUtils.putJosnString(json, "idNumber", model.getUserNum());
        JsonUtils.putJosnString(json, "cityId", model.getCityId());

        if (!StringUtils.isEmpty(model.getCompanyId())) {
            JsonUtils.putJosnString(json, "companyId", model.getCompanyId());
        }
        JsonUtils.putJosnString(json, "companyName", model.getCompany());
        if (!StringUtils.isEmpty(model.getRegionId())) {
            JsonUtils.putJosnString(json, "serviceArea", model.getRegionId());
        }
        JsonUtils.putJosnString(json, "serviceAreaName", model.getRegion());
        if (!StringUtils.isEmpty(model.getStoreId())) {
            JsonUtils.putJosnString(json, "serviceStore", model.getStoreId());
        }
        JsonUtils.putJosnString(json, "serviceStoreName", model.getStore());
        JSONArray jsonArray = JsonUtils.getJsonArray();
        JSONObject up = JsonUtils.getJson();
        JsonUtils.putJosnString(up, "classifyType", "1");
        JsonUtils.putJosnString(up, "filePath", model.idCard[0]);
        jsonArray.put(up);
        JSONObject down = JsonUtils.getJson();
        JsonUtils.putJosnString(down, "classifyType", "2");
        JsonUtils.putJosnString(down, "filePath", model.idCard[1]);
        jsonArray.put(down);
        JsonUtils.putJosnString(json, "idFiles", jsonArray);

        // The extra images are each turned into JSON and tagged fileType "0", and the key is left
        // out entirely when the list is empty.
        if (otherImage.imageList.size() > 0) {
            JSONArray jsonArray2 = JsonUtils.getJsonArray();
            for (ImagesModel images : otherImage.imageList) {
                JSONObject imge = JsonUtils.getImageJson(images);
                JsonUtils.putJosnString(imge, "fileType", "0");
                jsonArray2.put(imge);
            }
            JsonUtils.putJosnString(json, "otherFiles", jsonArray2);
        }

        return json;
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
    public void showData(int what, Object data) {
        switch (what) {
            case 0:
                KVModel kv = (KVModel) data;
                hotCityList = kv.kvList.get(0).kvList;
                provinceCityList = kv.kvList.get(1).kvList;
                for (KVModel k : hotCityList) {
                    if (k.isCheck()) {
                        model.setCityId(k.getId());
                        model.setCity(k.getValue());
                        vu.tvCity.setText(model.getCity());
                    }
                }
                for (KVModel k : provinceCityList) {
                    for (KVModel b : k.kvList) {
                        if (b.isCheck()) {
                            model.setCityId(b.getId());
                            model.setCity(b.getValue());
                            vu.tvCity.setText(model.getCity());
                        }
                    }
                }
                showCitySelectDialog();
                break;
            case 1:
                KVModel company = (KVModel) data;
                // The top-level children are the companies; each one carries its regions, and each
                // region its stores.
                companyList = company.kvList;
                showCompanyDialog();
                break;
            case 3:
                // A successful submit is followed by refreshing the user info under code 4.
                loginPresenter.GetUserInfo(4);
                break;
            case 4:
                // Event 10006 is posted as soon as the dialog shows; 10001 and the move to the
                // home screen wait for the user to press the dialog's button.
                final Hintdialog hintdialog = new Hintdialog(this, "", "立即进入", 0);
                hintdialog.show();
                hintdialog.cancelGone();
                hintdialog.setDate("提交成功", "您的认证信息已提交示例网审核，请进入系统查看审核结果");
                hintdialog.setCallBack(new FromCallBack<Integer>() {
                    @Override
                    public void fromExecute(int what, int arg1, Integer integer) {
                        bus.post(EventMessage.getMessage(10001));
                        startActivity(RegisterActivity.this, HomeActivity.class);
                        finish();
                    }
                });
                bus.post(EventMessage.getMessage(10006));
                break;
        }
    }


    private int isUpOverSize = 0;
    private int isUpSize = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("cl", "requestCode==>" + requestCode);
        switch (requestCode) {
            // photo taken with the camera
            case 10001:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    ImagesModel im = new ImagesModel(null, outFile.getPath(), null, 0);
                    fileUploadPresenter.imageUpload(outFile, this, im.getItemSign());
                }
                break;
            // picture picked from the album
            case 10002:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    outFile = CameraUtils.getRealPathFromURI(this, data.getData());
                    ImagesModel im = new ImagesModel(null, outFile.getPath(), null, 0);
                    fileUploadPresenter.imageUpload(outFile, this, im.getItemSign());
                }
                break;
        }

    }

    @Override
    public void onUploadProcess(long speed, long sum, boolean isDone, int tag) {
        LogUtil.e("cl", "tag+speed====>" + tag + "============" + speed);
    }

    @Override
    public void onError(int tag, String msg) {
        ProgressDialog.getInstance(this).Dismiss();
        toastUtils.showToast(this, msg);
    }

    @Override
    public void onResponse(int what, Object data) {

        // If the view is already gone, the method returns before touching the progress dialog or
        // the model.
        if (vu == null) {
            return;
        }
        ProgressDialog.getInstance(this).Dismiss();
        ImagesModel bean = (ImagesModel) data;
        LogUtil.e("cl", "date.getUrl()====>" + bean.getUrl());
        if (mark == 0) {
            model.idCard[mark] = bean.getUrl();
            ImageNetUtil.setImage(this, vu.upImage, model.idCard[mark]);
        }
        if (mark == 1) {
            model.idCard[mark] = bean.getUrl();
            ImageNetUtil.setImage(this, vu.downImage, model.idCard[mark]);
        }
        if (mark == 2) {
            otherImage.imageList.add(bean);
            vu.cameraCoverAdapter.setList(otherImage);
        }
    }


}
