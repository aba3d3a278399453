/*
 * Full-screen dialog for filling in a listing's title, building and labels on the HouseModel it
 * holds, then passing that model to FromCallBack with code 3033 and the caller's tag. The building
 * and label choice lists are fetched through HousingPresenter the first time their row is tapped.
 * The presenter calls back through NetCallBack: getMap supplies the request parameters for each
 * netCode, and showData caches the result in biud or lableList and opens the matching selection
 * dialog. Later taps reuse the cached list without another request. On confirm, checkDate copies
 * the typed title into the model and validates it before the callback fires.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.HouseSelectDv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HouseSelectDialog extends BaseDialog<HouseSelectDv> implements View.OnClickListener,NetCallBack {

    private HouseModel model;
    private HousingPresenter housePresenter;
    private FromCallBack<HouseModel> callBack;
    private int from, tag;
    private List<KVModel> biud, lableList;
    public HouseSelectDialog(Context context, HouseModel model, FromCallBack<HouseModel> callBack, int from, int tag) {
        super(context);
        this.callBack = callBack;
        this.from = from;
        this.tag = tag;
        // The model is stored through CloneDateUtils.clone rather than kept as the passed
        // reference.
        this.model = CloneDateUtils.clone(model);
        housePresenter = new HousingPresenter(context, this);
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.linearName.setOnClickListener(this);
        vu.linearLable.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0, 1.0, 1005);
        vu.linearName.setVisibility(View.VISIBLE);
        vu.setDate(model);
    }

    @Override
    protected Class getVuClass() {
        return HouseSelectDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.linear_name:
                // A null biud means the building list has not been fetched yet. The value of from
                // picks which presenter query runs. Any from value not listed makes no request, so
                // the tap does nothing.
                if (biud == null) {
                    // the tower list to load depends on where the dialog was opened from
                    switch (from) {
                        case 101:
                        case 102:
                        case 105:
                            // Both building queries use netCode 1, so showData stores their result
                            // in biud and opens the picker.
                            housePresenter.listBoutiqueTowerByCity(1);
                            break;
                        case 301:
                        case 303:
                        case 305:
                        case 306:
                            housePresenter.listShTowerByCity(1);
                            break;
                    }
                } else {
                    showBiudDialog();
                }
                break;
            case R.id.linear_lable:
                if (lableList == null) {
                    // netCode 0 makes getMap send labelType=1, and showData caches the reply as
                    // lableList.
                    housePresenter.listByType(0);
                } else {
                    showLableSelect();
                }
                break;
            case R.id.btn_confirm:
                // The callback runs only after validation passes. The dialog is not dismissed
                // here.
                if (checkDate()) {
                    if (callBack != null) {
                        callBack.fromExecute(3033, tag, model);
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order: title, selected building id, then at least one label. The first
     * failure shows a toast and returns false. The title is read from the edit field into the
     * model first, so typed text counts even if the user never left the field. labelList must be
     * non-null for the size check.
     */
    private boolean checkDate() {
        model.setName(vu.etTitle.getText().toString());
        if (StringUtils.isEmpty(model.getName())) {
            toastUtils.showToast(context, "请输入房源标题");
            return false;
        }

        if (StringUtils.isEmpty(model.getBiudId())) {
            toastUtils.showToast(context, "请选择房源");
            return false;
        }

        if (model.labelList.size() == 0) {
            toastUtils.showToast(context, "请选择房源标签");
            return false;
        }
        return true;
    }

    private void showBiudDialog() {
        SelectMoreDialog selectMore = new SelectMoreDialog(context, biud, "楼盘选择", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int serialCode, int tag, Integer info) {
                // info is the index picked in biud. For example, index 2 copies biud.get(2)'s id
                // and value into the model. A negative index clears both fields, so checkDate will
                // then reject the model until a building is picked again.
                if (info >= 0) {
                    model.setBiudId(biud.get(info).getId());
                    model.setTitle(biud.get(info).getValue());
                }else{
                    model.setTitle("");
                    model.setBiudId("");
                }
                vu.tvName.setText(model.getTitle());
            }
        }, 0);
        selectMore.show();
        selectMore.isHaveNull(false);
    }

    private void showLableSelect() {
        // Before the grid opens, each cached label whose id matches one already on the model is
        // marked checked. This loop only sets flags to true.
        for (KVModel m : this.lableList) {
            for (KVModel map : this.model.labelList) {
                if (m.getId().equals(map.getId())) {
                    m.setCheck(true);
                }
            }
        }
        SelectGrideDialog selectGrideDialog = new SelectGrideDialog(context, lableList, "房源标签", new FromCallBack<Object>() {
            @Override
            public void fromExecute(int serialCode, int tag, Object info) {
                // The grid dialog returns the whole list with its check flags. The cache is
                // replaced, and model.labelList is rebuilt from the checked entries in list order.
                lableList = (List<KVModel>) info;
                model.labelList.clear();
                for (KVModel m : lableList) {
                    if (m.isCheck()) {
                        model.labelList.add(m);
                    }
                }
                vu.showLable(model.labelList);

            }
        }, 0);
        selectGrideDialog.show();
        selectGrideDialog.isNetConfig(true);
    }

    @Override
    public JSONObject getJson(int netCode) {
        // No JSON body is supplied for any netCode.
        return null;
    }

    @Override
    public Map<String, String> getMap(int netCode) {
        // Only the label query (netCode 0) gets a parameter. The building queries receive an empty
        // map.
        Map<String, String> map = new HashMap<>();
        switch (netCode) {
            case 0:
                map.put("labelType", "1");
                break;
        }
        return map;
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
    public void showData(int netCode, Object info) {
        // A result is dropped when vu is null, because both branches write to the view.
        if (vu == null)
            return;

        switch (netCode) {
            // Each result opens its picker immediately, so one tap both loads and shows the list.
            case 0:
                lableList = (List<KVModel>) info;
                showLableSelect();
                break;
            case 1:
                biud = (List<KVModel>) info;
                showBiudDialog();
                break;
        }
    }
}
