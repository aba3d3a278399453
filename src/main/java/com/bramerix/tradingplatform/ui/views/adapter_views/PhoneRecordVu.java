/*
 * Shows one call record as a single line of text built from a UserModel's time and user name.
 * initView inflates the layout and binds the text view, and setDate fills it.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.StringUtils;

public class PhoneRecordVu implements AdapterViewUI {

    View view;
    private TextView tvItem;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_phone_record, viewGroup, false);
        tvItem = (TextView) view.findViewById(R.id.tv_item);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(UserModel data) {
        // Each part is appended only when non-empty, with four spaces before the name. Time "T"
        // and name "N" give "T    N", the name alone gives "    N", and both empty give an empty
        // string for showText.
        StringBuffer sb=new StringBuffer();
        if(!StringUtils.isEmpty(data.getTime())) {
            sb.append(data.getTime());
        }
        if(!StringUtils.isEmpty(data.getUserName())) {
            sb.append("    ");
            sb.append(data.getUserName());
        }

        tvItem.setText(StringUtils.showText(sb.toString()));
    }

}
