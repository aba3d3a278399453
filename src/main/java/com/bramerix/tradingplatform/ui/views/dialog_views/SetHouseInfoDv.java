/*
 * Edits a listing's details in a dialog. initView inflates the form and binds its fields, and
 * initData sets the back icon and title and hides the more icon and the cancel button. setDate
 * copies a HouseModel into the widgets, and getDate copies the typed text back into the same
 * model. Choice rows such as orientation, renovation, ownership, use type, structure and heating
 * are only displayed here; their LinearLayouts and TextViews are public for callers to handle.
 * Call initView before any other method.
 */
package com.bramerix.tradingplatform.ui.views.dialog_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

public class SetHouseInfoDv implements ViewUI {
    View view;

    public ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;

    /**
     * Filled by setDate but not read back by getDate.
     */
    private EditText etPrice;// 核价

    private EditText etFloor;//插入层数

    private EditText etFloorTotal;//楼层总数

    public LinearLayout linearOrientation;//linearLayout朝向和点击事件

    public TextView tvOrientation;//text 朝向

    public LinearLayout linearRenovation;//linearLayout装修

    public TextView tvRenovation;//text 装修

    /**
     * setDate chooses its checked button, and getDate does not read it.
     */
    public RadioGroup rgElevator;//radioGroup 电梯
    public RadioButton rbYes;
    public RadioButton rbNo;

    public LinearLayout linearOwnership;//linearLayout 产权
    public TextView tvOwnership;//text 产权

    public LinearLayout linearUseType;//linearLayout 用途
    public TextView tvUseType;//text 用途

    public EditText etAddress;//物业地址

    public EditText etYears;//共计年限

    public EditText etUseArea;//建筑面积

    public LinearLayout linearStructure;//linearLayout 建筑结构和点击事件
    public TextView tvStructure;//text 建筑结构

    public EditText etLadder;//梯数

    public EditText etHousehold;//户数

    public LinearLayout linearHeatType;//linearLayout 供暖和点击事件
    public TextView tvHeatType;//供暖

    private TextView btnCancel;

    public TextView btnConfirm;

    public  void initView(LayoutInflater inflater, ViewGroup container){
        view=inflater.inflate(R.layout.dialog_set_house_info,container,false);
        ivBack=view.findViewById(R.id.iv_back);
        tvTitle=view.findViewById(R.id.tv_title);
        ivMore=view.findViewById(R.id.iv_more);

        etPrice=view.findViewById(R.id.et_price);//核价

        etFloor=view.findViewById(R.id.et_floor);//插入层数

        etFloorTotal=view.findViewById(R.id.et_floor_total);//插入楼层总数

        linearOrientation=view.findViewById(R.id.linear_orientation);//linearLayout朝向和点击事件

        tvOrientation=view.findViewById(R.id.tv_orientation);//text 朝向

        linearRenovation=view.findViewById(R.id.linear_renovation);//linearLayout装修

        tvRenovation=view.findViewById(R.id.tv_renovation);//text 装修

        rgElevator=view.findViewById(R.id.rg_elevator);//radioGroup 电梯

        rbYes=view.findViewById(R.id.rb_yes);
        rbNo=view.findViewById(R.id.rb_no);

        linearOwnership=view.findViewById(R.id.linear_ownership);//linearLayout 产权
        tvOwnership=view.findViewById(R.id.tv_ownership);//text 产权

        linearUseType=view.findViewById(R.id.linear_use_type);//linearLayout 用途
        tvUseType=view.findViewById(R.id.tv_use_type);//text 用途

        etAddress=view.findViewById(R.id.et_address);//:物业地址

        etYears=view.findViewById(R.id.et_years);//:共计年限

        etUseArea=view.findViewById(R.id.et_use_area);//:建筑面积

        linearStructure=view.findViewById(R.id.linear_structure);//linearLayout :建筑结构
        tvStructure=view.findViewById(R.id.tv_structure);//:建筑结构

        etLadder=view.findViewById(R.id.et_ladder);//梯数

        etHousehold=view.findViewById(R.id.et_household);//户数

        linearHeatType=view.findViewById(R.id.linear_heat_type);// linearLayout 供暖
        tvHeatType=view.findViewById(R.id.tv_heat_type);// 供暖

        btnCancel=view.findViewById(R.id.btn_cancel);
        btnConfirm=view.findViewById(R.id.btn_confirm);

    }

    public void initData(){

        // The back icon source is the preference saved under Icon_BackBlack, loaded through
        // ImageNetUtil using the inflated view's context.
        SharedPreferencesUtil preferencesUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),ivBack,preferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("编辑房源信息");
        ivMore.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.GONE);
    }

    public  void initListener(){

    }

    public View getView(){
        return  view;
    }

    /**
     * Fills every form widget from houseModel, passing each value through StringUtils.showText
     * before display. houseModel and its floor, ownership, useType, structure and heatType members
     * must be non-null, because each one is dereferenced directly.
     */
    public void  setDate(HouseModel houseModel){
        etPrice.setText(StringUtils.showText(houseModel.getPrice()));// 核价

        etFloor.setText(StringUtils.showText(houseModel.floor.getKey()));//插入层数

        etFloorTotal.setText(StringUtils.showText(houseModel.floor.getRemark()));//插入楼层总数

        tvOrientation.setText(StringUtils.showText(houseModel.getOrientation()));//text 朝向

        tvRenovation.setText(StringUtils.showText(houseModel.getRenovation()));//text 装修

        // An elevator code of "0" checks Yes, and any other value checks No, including null,
        // because the literal is the receiver of equals.
        if ("0".equals(houseModel.getElevator())){
            rgElevator.check(R.id.rb_yes);
        }else {
            rgElevator.check(R.id.rb_no);
        }//radioGroup 电梯

        tvOwnership.setText(StringUtils.showText(houseModel.ownership.getValue()));//text 产权

        tvUseType.setText(StringUtils.showText(houseModel.useType.getValue()));//text 用途

        etAddress.setText(StringUtils.showText(houseModel.getAddress()));//物业地址

        etYears.setText(StringUtils.showText(houseModel.getYears()));//共计年限

        etUseArea.setText(StringUtils.showText(houseModel.getUserArea()));//建筑面积

        tvStructure.setText(StringUtils.showText(houseModel.structure.getValue()));//建筑结构

        etLadder.setText(StringUtils.showText(houseModel.getLadderNum()));//梯数

        etHousehold.setText(StringUtils.showText(houseModel.getHouseholdNum()));//户数

        tvHeatType.setText(StringUtils.showText(houseModel.heatType.getValue()));// 供暖

    }

    /**
     * Writes the trimmed text of the floor, total-floor, address, years, area, ladder and
     * household fields into houseModel in place, then derives two display strings from them. It
     * leaves price, orientation, renovation, elevator, ownership, use type, structure and heating
     * untouched. An empty field becomes an empty string, not null.
     */
    public void  getDate(HouseModel houseModel){

        // The floor number goes into floor's key and the total floor count into its remark, the
        // same slots that setDate reads for display.
        houseModel.floor.setKey(etFloor.getText().toString().trim());
        houseModel.floor.setRemark(etFloorTotal.getText().toString().trim());
        houseModel.setAddress(etAddress.getText().toString().trim());//物业地址
        houseModel.setYears(etYears.getText().toString().trim());//共计年数
        houseModel.setUserArea(etUseArea.getText().toString().trim());//建筑面积
        houseModel.setLadderNum(etLadder.getText().toString().trim());//梯数
        houseModel.setHouseholdNum(etHousehold.getText().toString().trim());//户数
        // Built after the ladder and household setters so it reads the model's updated counts: 2
        // and 4 give "2梯4户", and two empty fields give "梯户".
        houseModel.setLadderHousehold(houseModel.getLadderNum()+"梯"+houseModel.getHouseholdNum()+"户"  );//将梯数和户数拼到一起
        // Uses the floor key and remark set above: key "5" and remark "18" give "5层 (总18)", and
        // empty inputs give "层 (总)".
        houseModel.floor.setValue(houseModel.floor.getKey()+"层"+" (总"+houseModel.floor.getRemark()+")");//插入楼层和总楼层再拼装

    }
}
