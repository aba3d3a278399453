/*
 * Builds one generic three-text row reused for three kinds of record: follow-ups, reports and
 * messages. Each setter maps its own model onto the same item, time and name widgets. Callers pick
 * the setter that matches their data after initView; initData is empty.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.tools.StringUtils;

public class HouseDetailsItemVu implements AdapterViewUI {
    View view;
    private TextView tvItem,tvTime,tvName;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_house_details_item,parent,false);
        tvItem=(TextView)view.findViewById(R.id.tv_item);
        tvTime=(TextView)view.findViewById(R.id.tv_time);
        tvName=(TextView)view.findViewById(R.id.tv_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * A follow-up shows its remark, time and person, each through showText.
     */
    public void setFollowDate(FollowingModel model){
        tvItem.setText(StringUtils.showText(model.getRemark()));
        tvTime.setText(StringUtils.showText(model.getTime()));
        tvName.setText(StringUtils.showText(model.getPerson()));
    }

    /**
     * A report puts the person's user name in the item slot and empties the name slot, so nothing
     * from an earlier call stays there. model.person must not be null.
     */
    public void setReportDate(ReportModel model){
        tvItem.setText(StringUtils.showText(model.person.getUserName()));
        tvTime.setText(StringUtils.showText(model.getStartTime()));
        tvName.setText("");
    }

    /**
     * A message shows its content, its time and the sender's user name; model.personSend must not
     * be null.
     */
    public void setMessageDate(NewsModel model){
        tvItem.setText(StringUtils.showText(model.getContent()));
        tvTime.setText(StringUtils.showText(model.getTime()));
        tvName.setText(StringUtils.showText(model.personSend.getUserName()));
    }
}
