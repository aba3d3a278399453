/*
 * Lets the user edit a house's total price, its room, hall and bathroom counts, and its floor
 * area, working directly on the model object passed in. onBindVu shows the views chosen by the
 * from code and fills the fields from the model. Confirm goes on only when from is one of seven
 * listed codes and getOldHouse passes. In that case the callback gets 3030, the tag and the same
 * model.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.SetHouseTotalDv;

/****
 * 设置房屋总价
 */
public class SetHouseTotalDialog extends BaseDialog<SetHouseTotalDv> implements View.OnClickListener {

    private HouseModel houseModel;
    private FromCallBack<Object> callBack;
    /**
     * from picks which views showView displays and whether confirm does anything; tag is passed
     * back unchanged in the callback.
     */
    private int from, tag;

    public SetHouseTotalDialog(Context context, HouseModel houseModel, FromCallBack<Object> callBack, int from, int tag) {
        super(context);
        this.houseModel = houseModel;
        this.callBack = callBack;
        this.from = from;
        this.tag = tag;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0, 1.0, 1005);

        vu.showView(from);

        // Each field starts from the model's current value as formatted by StringUtils.showText.
        vu.etTotal.setText(StringUtils.showText(houseModel.getTotal()));
        vu.etType0.setText(StringUtils.showText(houseModel.getType0()));
        vu.etType1.setText(StringUtils.showText(houseModel.getType1()));
        vu.etType2.setText(StringUtils.showText(houseModel.getType2()));
        vu.etBiudArea.setText(StringUtils.showText(houseModel.getBiudArea()));
    }

    @Override
    protected Class getVuClass() {
        return SetHouseTotalDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Any from code outside this list makes confirm return without validation or a
                // callback.
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                    case 301:
                    case 303:
                    case 305:
                    case 306:
                        if (!getOldHouse()) return;
                        break;
                    default:
                        return;
                }

                //确定
                if (callBack != null) {
                    callBack.fromExecute(3030, tag, houseModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires only the total price; when it is empty, a toast is shown and the model is left
     * unchanged.
     */
    public void getBoutiqueHouse() {
        String et_total = vu.etTotal.getText().toString().trim();
        if (StringUtils.isEmpty(et_total)) {
            toastUtils.showToast(context, "请输入房屋总价");
            return;
        }
        houseModel.setTotal(et_total);
    }

    /**
     * Reads all five fields and writes nothing until every check passes, so a failed confirm
     * leaves houseModel as it was.
     */
    public boolean getOldHouse() {
        String et_total = vu.etTotal.getText().toString().trim();
        if (StringUtils.isEmpty(et_total)) {
            toastUtils.showToast(context, "请输入房屋总价");
            return false;
        }
        String et_type0 = vu.etType0.getText().toString().trim();
        String et_type1 = vu.etType1.getText().toString().trim();
        String et_type2 = vu.etType2.getText().toString().trim();

        if (StringUtils.isEmpty(et_type0)
                || StringUtils.isEmpty(et_type1)
                || StringUtils.isEmpty(et_type2)) {
            toastUtils.showToast(context, "请输入正确的户型信息");
            return false;
        }

        String etBiudArea = vu.etBiudArea.getText().toString().trim();
        if (StringUtils.isEmpty(etBiudArea)) {
            toastUtils.showToast(context, "请输入建筑面积");
            return false;
        }

        houseModel.setTotal(et_total);
        // Example: inputs 3, 2 and 1 give the text 3室2厅1卫, and the three counts are also stored
        // separately.
        houseModel.setType(et_type0 + "室" + et_type1 + "厅" + et_type2 + "卫");
        houseModel.setType0(et_type0);
        houseModel.setType1(et_type1);
        houseModel.setType2(et_type2);
        houseModel.setBiudArea(etBiudArea);
        return true;
    }
}
