/*
 * Binds one news entry into a single inflated row. initView inflates the row and caches its image
 * and three text views, and setDate then fills them from a NewsModel. getView returns that same
 * row for any position, so setDate must follow initView.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;

public class HouseDetailsNewsVu implements AdapterViewUI {
    View view;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_house_details_news, parent, false);
        ivImage=view.findViewById(R.id.iv_image);
        tvTitle=view.findViewById(R.id.tv_title);
        tvTime=view.findViewById(R.id.tv_time);
        tvContent=view.findViewById(R.id.tv_content);

    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(NewsModel model){
        // The type is compared with "2" using "2".equals, so a null type goes to the else branch
        // instead of throwing.
        if("2".equals(model.getType())){
            ivImage.setImageResource(R.drawable.icon_house_off);
        }else{
            ivImage.setImageResource(R.drawable.icon_house_off);
        }
        tvTitle.setText(StringUtils.showText(model.getTitle()));
        // The stored time is parsed with the seconds-precision pattern and shown with the day-only
        // pattern, so the time of day is dropped.
        tvTime.setText(DateUtils.showDate(model.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        tvContent.setText(StringUtils.showText(model.getContent()));
    }

}
