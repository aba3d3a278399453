/*
 * Builds one house case card with a cover image, a title, a style line and a one-line summary, all
 * filled from a HouseModel by setDate. initData is empty, so only initView has to run before
 * setDate. The summary is assembled part by part, so a missing field leaves no stray separator.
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
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class HouseCaseVu implements AdapterViewUI {
    View view;
    private TextView tvName;
    private RoundImageView ivImage;
    private TextView tvInfo,tvStyle;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_case_house,parent,false);
        tvName=(TextView)view.findViewById(R.id.tv_name);
        ivImage=(RoundImageView) view.findViewById(R.id.iv_cover);
        tvInfo=(TextView)view.findViewById(R.id.tv_info);
        tvStyle=(TextView)view.findViewById(R.id.tv_style);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * model.cover must not be null, and its address goes through ImageNetUtil.getLIST before
     * loading.
     */
    public void setDate(HouseModel model){
        ImageNetUtil.setImage(view.getContext(),ivImage,ImageNetUtil.getLIST(model.cover.getUrl()));
        StringBuffer buffer=new StringBuffer();
        // The title reaches the buffer only when it is not empty. A null title therefore arrives
        // at showText as an empty string, not as the raw value.
        if (!StringUtils.isEmpty(model.getTitle())){
            buffer.append(model.getTitle());
        }
        tvName.setText(StringUtils.showText(buffer.toString()));
        LogUtil.e("cl","model.getStyle()==》"+model.getStyle());
        tvStyle.setText(StringUtils.showText(model.getStyle()));

        // The summary joins type, area and orientation with " | ". For example, type "Flat", area
        // "120" and orientation "South" give "Flat | 120㎡ | South". The separator is written
        // before area and before orientation only when an earlier part is present, never before type.
        StringBuffer bufferInfo=new StringBuffer();
        if (!StringUtils.isEmpty(model.getType())){
            bufferInfo.append(StringUtils.showText(model.getType()));
        }
        if (!StringUtils.isEmpty(model.getBiudArea())){
            if (bufferInfo.length()>0) bufferInfo.append(" | ");
            bufferInfo.append(StringUtils.showText(model.getBiudArea()));
            bufferInfo.append("㎡");
        }
        if (!StringUtils.isEmpty(model.getOrientation())){
            if (bufferInfo.length()>0) bufferInfo.append(" | ");
            bufferInfo.append(StringUtils.showText(model.getOrientation()));
        }
        // If type, area and orientation are all empty, the buffer stays empty and showText
        // receives an empty string.
        tvInfo.setText(StringUtils.showText(bufferInfo.toString()));
    }
}
