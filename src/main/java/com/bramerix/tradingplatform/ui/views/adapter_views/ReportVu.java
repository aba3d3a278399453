/*
 * Renders one report row from a ReportModel: cover, building name, report name, person, start date
 * and a state badge. initView inflates item_report and binds the views. setDate reads those views
 * and the model's nested cover, house and person objects, so all three must be present. getView
 * returns the one inflated view for any position.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.SignUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class ReportVu implements AdapterViewUI {

    View view;
    private RoundImageView ivCover;
    private TextView tvBiud;
    private TextView tvName;
    private TextView tvPerson;
    private TextView tvTime;
    private TextView tvState;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_report, viewGroup, false);
        ivCover = (RoundImageView) view.findViewById(R.id.iv_cover);
        tvBiud = (TextView) view.findViewById(R.id.tv_biud);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPerson = (TextView) view.findViewById(R.id.tv_person);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvState = (TextView) view.findViewById(R.id.tv_state);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(ReportModel data) {
        // The cover URL goes through ImageNetUtil.getLIST before it is loaded into the rounded
        // image.
        ImageNetUtil.setImage(view.getContext(), ivCover, ImageNetUtil.getLIST(data.cover.getUrl()));
        tvBiud.setText(StringUtils.showText(data.house.getName()));
        tvName.setText(StringUtils.showText(data.getName()));
        tvPerson.setText(StringUtils.showText(data.person.getUserName()));
        // The input pattern includes the time of day while the output pattern is date only, so
        // just the day part is shown.
        tvTime.setText(DateUtils.showDate(data.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        // The badge text comes from SignUtils.getReportType, while the styling below comes from
        // the numeric value of the same state.
        tvState.setText(SignUtils.getReportType(data.getState()));
        tvState.setVisibility(View.VISIBLE);
        // The state is converted with NumberUtil.strToInt, with 5 as the second argument. A result
        // of 1 gives white text on button_blue and 2 gives grey text on button_gray. Any other
        // result makes the badge INVISIBLE, which still keeps its space in the row.
        if (1 == NumberUtil.strToInt(data.getState(), 5)) {
            tvState.setBackgroundResource(R.drawable.button_blue);
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.white));
        } else if (2 == NumberUtil.strToInt(data.getState(), 5)) {
            tvState.setBackgroundResource(R.drawable.button_gray);
            tvState.setTextColor(view.getContext().getResources().getColor(R.color.greyText));
        } else {
            tvState.setVisibility(View.INVISIBLE);
        }
    }

}
