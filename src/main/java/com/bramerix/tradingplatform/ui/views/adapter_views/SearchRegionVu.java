/*
 * Renders one selectable search option as a RoundTextView whose text colour follows its checked
 * state. initView inflates item_search_region and binds the label. initData reads label colours
 * from the "other" colour map of IconUtils through the view's context, so it must follow initView.
 * setDate uses those colours only when its iconColor flag is true.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundTextView;

import java.util.Map;

public class SearchRegionVu implements AdapterViewUI {

    View view;
    private RoundTextView tvItem;
    private String colorOn;
    private String bgOn;
    private String colorOff;
    private String bgOff;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_search_region, viewGroup, false);
        tvItem = (RoundTextView) view.findViewById(R.id.tv_item);

    }

    @Override
    public void initData() {
        Map<String, String> map = IconUtils.getColor(view.getContext(), "other");
        // Each key is copied only when present, so a missing key leaves its field null.
        if (map.containsKey("LabelSelectText")) {
            colorOn = map.get("LabelSelectText");
        }
        if (map.containsKey("LabelSelectTextNo")) {
            colorOff = map.get("LabelSelectTextNo");
        }
        if (map.containsKey("LabelSelectBg")) {
            bgOn = map.get("LabelSelectBg");
        }
        if (map.containsKey("LabelSelectBgNo")) {
            bgOff = map.get("LabelSelectBgNo");
        }
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(SearchModel data, boolean iconColor) {
        tvItem.setText(StringUtils.showText(data.getValue()));
        // With iconColor false the colour comes from app resources: green when checked, black
        // otherwise. With true it is parsed from the configured strings, so colorOn or colorOff
        // must hold text Color.parseColor accepts, such as "#RRGGBB".
        if (data.isCheck()) {
            if (!iconColor) {
                tvItem.setTextColor(view.getContext().getResources().getColor(R.color.green));
            } else {
                tvItem.setTextColor(Color.parseColor(colorOn));
            }
        } else {
            if (!iconColor) {
                tvItem.setTextColor(view.getContext().getResources().getColor(R.color.black));
            } else {
                tvItem.setTextColor(Color.parseColor(colorOff));
            }
        }
    }

}
