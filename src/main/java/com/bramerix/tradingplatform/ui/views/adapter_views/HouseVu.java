/*
 * Renders one property listing row. initView caches the views, and initData attaches a label
 * adapter with fixed item size, colour and background to the horizontal label strip. setDate then
 * fills the cover, a composed name, the review sign, both prices, a summary line, the labels and
 * the follow count from a HouseModel. setDate calls lableAdapter.setList, so initData must run
 * first. initData reads view.getContext(), so initView must come before it. getView returns the
 * single inflated row whatever position it gets.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SignUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class HouseVu implements AdapterViewUI {
    View view;
    private RoundImageView ivImage;
    private TextView tvName;
    private TextView tvSign;
    private TextView tvPrice;
    private TextView tvInfo;
    /**
     * Public so code outside this class can reach the label adapter. It is null until initData
     * creates it.
     */
    public RecyclerLableAdapter lableAdapter;
    public CustomTabHorizontal cthLable;
    private TextView tvTotal;
    private TextView tvFollow;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_house, parent, false);
        ivImage=view.findViewById(R.id.iv);
        tvName=view.findViewById(R.id.tv_name);
        tvSign=view.findViewById(R.id.tv_sign);
        tvPrice=view.findViewById(R.id.tv_price);
        tvInfo=view.findViewById(R.id.tv_info);
        cthLable=view.findViewById(R.id.cth_lable);
        tvTotal=view.findViewById(R.id.tv_total);
        tvFollow=view.findViewById(R.id.tv_follow);

    }

    @Override
    public void initData() {
        LableItemDecoration decoration=new LableItemDecoration(20);
        cthLable.addItemDecoration(decoration);
        lableAdapter = new RecyclerLableAdapter();
        // Each label item is 70dp wide, converted to pixels for the current screen density, and
        // fills the strip's height.
        lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70, view.getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
        lableAdapter.setItemTextColor(R.color.greyText);
        lableAdapter.setItemTextSize(12);
        lableAdapter.setItemBackground(R.drawable.button_gray);
        cthLable.setAdapter(lableAdapter);
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(HouseModel model,int from){
        ImageNetUtil.setImage(view.getContext(), ivImage,ImageNetUtil.getLIST(model.cover.getUrl()));
        // A non-empty title is wrapped in 【】 ahead of the name, so title "A" and name "B" give
        // "【A】B". With neither, the empty string goes through showText.
        StringBuffer name = new StringBuffer();
        if (!StringUtils.isEmpty(model.getTitle())) {
            name.append("【" + model.getTitle() + "】");
        }
        if (!StringUtils.isEmpty(model.getName())) {
            name.append(model.getName());
        }
        tvName.setText(StringUtils.showText(name.toString()));
        // the review sign is only shown when opened from the managing list
        if(from!=108){
            tvSign.setVisibility(View.GONE);
        }else{
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(SignUtils.getExamineSign(model.getReviewSign()));
            tvSign.setBackgroundResource(R.drawable.button_gray);

            // Only review sign "1" (green text) and "2" (red text) keep the sign visible. Any
            // other value hides it again, even though it was just made visible and given text.
            if("1".equals(model.getReviewSign())){
                tvSign.setTextColor(view.getContext().getResources().getColor(R.color.green));
            }else  if("2".equals(model.getReviewSign())){
                tvSign.setTextColor(view.getContext().getResources().getColor(R.color.red));
            }else{
                tvSign.setVisibility(View.GONE);
            }
        }
        // Both prices first go through getPrice to drop an all-zero decimal part. The total then
        // gets the 万 unit and the unit price the per-square-metre suffix.
        tvTotal.setText(getPrice(model.getTotal()) + "万");
        tvPrice.setText(getPrice(model.getPrice()) + "/㎡");
        // Type, building area and orientation are joined with " | ", and the separator is added
        // only when text already precedes it. So a missing type with area "90" and orientation "S"
        // gives "90㎡ | S".
        StringBuffer info = new StringBuffer();
        if (!StringUtils.isEmpty(model.getType())) {
            info.append(StringUtils.showText(model.getType()));
        }
        if (!StringUtils.isEmpty(model.getBiudArea())) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(StringUtils.showText(model.getBiudArea()));
            info.append("㎡");
        }
        if (!StringUtils.isEmpty(model.getOrientation())) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(StringUtils.showText(model.getOrientation()));
        }
        // Hands the labels to the adapter built in initData, which is null if initData has not
        // run.
        lableAdapter.setList(model.labelList);
        tvInfo.setText(StringUtils.showText(info.toString()));
        tvFollow.setText(StringUtils.showInt(model.getFollow()));
    }

    /**
     * Trims an all-zero decimal part from a numeric string. Null or empty gives "0"; "12.50" is
     * returned whole because 50 > 0; "12.00" becomes "12" and "12." becomes "12". Only the text
     * after the last dot is checked, and text there that is not a plain integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String getPrice(String price) {
        if (StringUtils.isEmpty(price)) {
            return "0";
        } else {
            if (price.contains(".")) {
                String last = price.substring(price.lastIndexOf(".") + 1, price.length());
                if (!StringUtils.isEmpty(last)) {
                    if (Integer.parseInt(last) > 0) {
                        return price;
                    } else {
                        price = price.substring(0, price.lastIndexOf("."));
                    }
                } else {
                    price = price.substring(0, price.lastIndexOf("."));
                }
            }
            return price;
        }
    }

}
