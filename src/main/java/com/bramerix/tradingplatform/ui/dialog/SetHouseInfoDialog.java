/*
 * Lets the user fill in a house's orientation, renovation, ownership, use type, structure,
 * heating, elevator and typed details on the model object returned by CloneDateUtils.clone, and
 * hands that object back through the callback only after every required field is filled. Each of
 * the six picker rows caches its own option list. The first tap on a row asks the presenter for
 * dictionary entries by a type number from 0 to 5, and getMap maps those numbers to dictionary
 * keys. showData then stores the returned list and opens that row's picker, and later taps reuse
 * the cached list. On confirm, typed input is copied into the model through vu.getDate before
 * checkDate runs.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SetHouseInfoDv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*****
 * 设置房屋信息（朝向、楼层等）
 */
public class SetHouseInfoDialog extends BaseDialog<SetHouseInfoDv> implements View.OnClickListener, NetCallBack {

    /**
     * Receives 3034 as the from code, the constructor's tag, and the edited model when confirm
     * passes validation.
     */
    private FromCallBack<Object> callBack;
    private int tag;
    private HouseModel model;

    private HousingPresenter housingPresenter;

    public SetHouseInfoDialog(Context context, HouseModel model, FromCallBack<Object> callBack, int tag) {
        super(context);
        this.callBack = callBack;
        this.tag = tag;
        // Every later edit, the validation and the confirmed result all use the object returned
        // here, never the reference argument directly.
        this.model = CloneDateUtils.clone(model);
        housingPresenter = new HousingPresenter(context, this);
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.linearOrientation.setOnClickListener(this);
        vu.linearRenovation.setOnClickListener(this);
        vu.linearOwnership.setOnClickListener(this);
        vu.linearUseType.setOnClickListener(this);
        vu.linearStructure.setOnClickListener(this);
        vu.linearHeatType.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);

        // The radio group writes into the model as soon as the checked button changes, so confirm
        // needs no separate read for it; any other id leaves the earlier value, and checkDate
        // rejects it if that value is empty.
        vu.rgElevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        //有电梯
                        model.setElevator("0");
                        break;
                    case R.id.rb_no:
                        model.setElevator("1");
                        break;
                    default:
                        break;
                }
                LogUtil.e("cl", "model.getElevator()===>" + model.getElevator());
            }
        });
    }

    @Override
    protected void onBindVu() {
        // Fills the views from the model copy, so fields already set on the incoming house show up
        // as starting values.
        vu.setDate(model);
    }

    @Override
    protected Class getVuClass() {
        return SetHouseInfoDv.class;
    }

    @Override
    public void onClick(View v) {
        // Each picker row follows one pattern: with an empty cache it requests the list by a type
        // number that showData and getMap match, and otherwise it opens the picker at once.
        // Structure uses 4 and heating uses 5, even though heating is handled first here.
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.linear_orientation:
                if (orientation.size() <= 0) {
                    housingPresenter.dictGetByKey(0);
                } else {
                    showOrientationDialog();
                }
                break;
            case R.id.linear_renovation:
                if (renovation.size() <= 0) {
                    housingPresenter.dictGetByKey(1);
                } else {
                    showRenovationDialog();
                }
                break;
            case R.id.linear_ownership:
                if (ownership.size() <= 0) {
                    housingPresenter.dictGetByKey(2);
                } else {
                    showOwnershipDialog();
                }
                break;
            case R.id.linear_use_type:
                if (useType.size() <= 0) {
                    housingPresenter.dictGetByKey(3);
                } else {
                    showUseTypeDialog();
                }
                break;
            case R.id.linear_heat_type:
                if (heat.size() <= 0) {
                    housingPresenter.dictGetByKey(5);
                } else {
                    showHeatDialog();
                }
                break;
            case R.id.linear_structure:
                if (structure.size() <= 0) {
                    housingPresenter.dictGetByKey(4);
                } else {
                    showStructureDialog();
                }
                break;
            case R.id.btn_confirm:
                // Typed fields must be copied into the model before checkDate, or validation would
                // judge stale values.
                vu.getDate(model);
                if (checkDate()) {
                    //确定
                    if (callBack != null) {
                        callBack.fromExecute(3034, tag, model);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stays empty until showData replaces it with the fetched list; while size is zero, each tap
     * on the row triggers another request.
     */
    private List<KVModel> orientation = new ArrayList<>();

    /**
     * Builds a new picker on each call. A position of 0 or more copies that entry's id and value
     * into the model, and a negative position clears both to empty strings. The row's text is then
     * refreshed, and the picker is dismissed and its reference dropped.
     */
    private void showOrientationDialog() {
        orientationDialog = new SelectMoreDialog(context,
                orientation, "房屋朝向", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // Example: position 2 takes orientation.get(2), storing its id as orientationId
                // and its value as the display text.
                if (position >= 0) {
                    model.setOrientationId(orientation.get(position).getId());
                    model.setOrientation(orientation.get(position).getValue());
                } else {
                    model.setOrientationId("");
                    model.setOrientation("");
                }
                vu.tvOrientation.setText(model.getOrientation());

                if (orientationDialog != null && orientationDialog.isShowing()) {
                    orientationDialog.dismiss();
                    orientationDialog = null;
                }
            }
        }, 0);
        orientationDialog.show();
        orientationDialog.isHaveNull(false);
    }

    /**
     * Held in a field so the selection callback can dismiss this picker; it is set to null after
     * each selection.
     */
    private SelectMoreDialog orientationDialog;

    private List<KVModel> renovation = new ArrayList<>();

    private void showRenovationDialog() {
        renovationDialog = new SelectMoreDialog(context,
                renovation, "装修等级", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // Stores into the flat renovationId and renovation fields, the same pair checkDate
                // later requires to be non-empty.
                if (position >= 0) {
                    model.setRenovationId(renovation.get(position).getId());
                    model.setRenovation(renovation.get(position).getValue());
                } else {
                    model.setRenovationId("");
                    model.setRenovation("");
                }
                vu.tvRenovation.setText(model.getRenovation());
                if (renovationDialog != null && renovationDialog.isShowing()) {
                    renovationDialog.dismiss();
                    renovationDialog = null;
                }
            }
        }, 0);
        renovationDialog.show();
        renovationDialog.isHaveNull(false);
    }

    private SelectMoreDialog renovationDialog;

    private List<KVModel> ownership = new ArrayList<>();

    private void showOwnershipDialog() {
        ownershipDialog = new SelectMoreDialog(context,
                ownership, "权属类型", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // Unlike orientation and renovation, the choice goes into the nested ownership
                // object, so model.ownership must already exist on the model copy.
                if (position >= 0) {
                    model.ownership.setId(ownership.get(position).getId());
                    model.ownership.setValue(ownership.get(position).getValue());
                } else {
                    model.ownership.setId("");
                    model.ownership.setValue("");
                }
                vu.tvOwnership.setText(model.ownership.getValue());
                if (ownershipDialog != null && ownershipDialog.isShowing()) {
                    ownershipDialog.dismiss();
                    ownershipDialog = null;
                }
            }
        }, 0);
        ownershipDialog.show();
        ownershipDialog.isHaveNull(false);
    }

    private SelectMoreDialog ownershipDialog;

    private List<KVModel> useType = new ArrayList<>();

    private void showUseTypeDialog() {
        useTypeDialog = new SelectMoreDialog(context,
                useType, "用途类别", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // Writes id and value into the nested useType object; a negative position blanks
                // both, which checkDate then rejects.
                if (position >= 0) {
                    model.useType.setId(useType.get(position).getId());
                    model.useType.setValue(useType.get(position).getValue());
                } else {
                    model.useType.setId("");
                    model.useType.setValue("");
                }
                vu.tvUseType.setText(model.useType.getValue());
                if (useTypeDialog != null && useTypeDialog.isShowing()) {
                    useTypeDialog.dismiss();
                    useTypeDialog = null;
                }
            }
        }, 0);
        useTypeDialog.show();
        useTypeDialog.isHaveNull(false);
    }

    private SelectMoreDialog useTypeDialog;

    private List<KVModel> structure = new ArrayList<>();

    private void showStructureDialog() {
        structureDialog = new SelectMoreDialog(context,
                structure, "楼型结构", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // Fills the nested structure object, which checkDate checks only after the
                // address, year and area fields.
                if (position >= 0) {
                    model.structure.setId(structure.get(position).getId());
                    model.structure.setValue(structure.get(position).getValue());
                } else {
                    model.structure.setId("");
                    model.structure.setValue("");
                }
                vu.tvStructure.setText(model.structure.getValue());
                if (structureDialog != null && structureDialog.isShowing()) {
                    structureDialog.dismiss();
                    structureDialog = null;
                }
            }
        }, 0);
        structureDialog.show();
        structureDialog.isHaveNull(false);
    }

    private SelectMoreDialog structureDialog;

    private List<KVModel> heat = new ArrayList<>();

    private void showHeatDialog() {
        heatDialog = new SelectMoreDialog(context,
                heat, "供暖方式", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int from, int tag, Integer position) {
                // The heating list fetched with type 5 fills the model's heatType object; the
                // cache is named heat, but the model field is heatType.
                if (position >= 0) {
                    model.heatType.setId(heat.get(position).getId());
                    model.heatType.setValue(heat.get(position).getValue());
                } else {
                    model.heatType.setId("");
                    model.heatType.setValue("");
                }
                vu.tvHeatType.setText(model.heatType.getValue());
                if (heatDialog != null && heatDialog.isShowing()) {
                    heatDialog.dismiss();
                    heatDialog = null;
                }
            }
        }, 0);
        heatDialog.show();
        heatDialog.isHaveNull(false);
    }

    private SelectMoreDialog heatDialog;

    /**
     * Checks fields in a fixed order and stops at the first empty one, showing its prompt, so the
     * user sees one message at a time. Floor uses the key of model.floor and total floors uses its
     * value. Each picked field needs both its id and its display value.
     */
    private boolean checkDate() {
        if (StringUtils.isEmpty(model.floor.getKey())) {
            toastUtils.showToast(context, "请输入楼层");
            return false;
        }
        if (StringUtils.isEmpty(model.floor.getValue())) {
            toastUtils.showToast(context, "请输入总楼层");
            return false;
        }
        if (StringUtils.isEmpty(model.getOrientation())
                || StringUtils.isEmpty(model.getOrientationId())) {
            toastUtils.showToast(context, "请选择朝向");
            return false;
        }
        if (StringUtils.isEmpty(model.getRenovationId())
                || StringUtils.isEmpty(model.getRenovation())) {
            toastUtils.showToast(context, "请选择装修");
            return false;
        }
        if (StringUtils.isEmpty(model.getElevator())) {
            toastUtils.showToast(context, "请选择电梯");
            return false;
        }
        if (StringUtils.isEmpty(model.ownership.getId())
                || StringUtils.isEmpty(model.ownership.getValue())) {
            toastUtils.showToast(context, "请选择权属");
            return false;
        }
        if (StringUtils.isEmpty(model.useType.getId())
                || StringUtils.isEmpty(model.useType.getValue())) {
            toastUtils.showToast(context, "请选择用途");
            return false;
        }
        if (StringUtils.isEmpty(model.getAddress())) {
            toastUtils.showToast(context, "请输入房屋地址");
            return false;
        }
        if (StringUtils.isEmpty(model.getYears())) {
            toastUtils.showToast(context, "请输入建成年份");
            return false;
        }
        if (StringUtils.isEmpty(model.getUserArea())) {
            toastUtils.showToast(context, "请输入套内面积");
            return false;
        }
        if (StringUtils.isEmpty(model.structure.getId())
                || StringUtils.isEmpty(model.structure.getValue())) {
            toastUtils.showToast(context, "请选择楼型结构");
            return false;
        }
        // Both halves of the ladder-to-household ratio are required; one empty side fails the
        // whole check.
        if (StringUtils.isEmpty(model.getLadderNum())
                || StringUtils.isEmpty(model.getHouseholdNum())) {
            toastUtils.showToast(context, "请输入梯户比例");
            return false;
        }
        if (StringUtils.isEmpty(model.heatType.getId())
                || StringUtils.isEmpty(model.heatType.getValue())) {
            toastUtils.showToast(context, "请选择供暖方式");
            return false;
        }
        return true;
    }

    /**
     * Maps each request type number to its dictionary key; an unlisted type yields an empty map.
     */
    @Override
    public Map<String, String> getMap(int type) {
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 0:
                map.put("key", "house_toward");
                break;
            case 1:
                map.put("key", "house_decorateLevel");
                break;
            case 2:
                map.put("key", "ownership");
                break;
            case 3:
                map.put("key", "use");
                break;
            case 4:
                map.put("key", "floor_type");
                break;
            case 5:
                map.put("key", "heating_method");
                break;
            default:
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

    /**
     * Returns early when vu is null, so no picker is built without views. Otherwise the object is
     * cast without a check to a KVModel list, which replaces the row's cache, and that row's
     * picker opens at once. If the list comes back empty, the next tap requests it again.
     */
    @Override
    public void showData(int type, Object object) {
        if (vu == null) {
            return;
        }
        switch (type) {
            case 0:
                orientation = (List<KVModel>) object;
                showOrientationDialog();
                break;
            case 1:
                renovation = (List<KVModel>) object;
                showRenovationDialog();
                break;
            case 2:
                ownership = (List<KVModel>) object;
                showOwnershipDialog();
                break;
            case 3:
                useType = (List<KVModel>) object;
                showUseTypeDialog();
                break;
            case 4:
                structure = (List<KVModel>) object;
                showStructureDialog();
                break;
            case 5:
                heat = (List<KVModel>) object;
                showHeatDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for every type.
     */
    @Override
    public JSONObject getJson(int type) {
        return null;
    }
}
