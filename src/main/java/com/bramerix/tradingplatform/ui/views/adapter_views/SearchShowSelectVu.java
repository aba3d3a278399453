/*
 * Renders one selectable search tag as a RoundTextView, with text size, text colour and background
 * set from the model's checked state. initView inflates item_search_show and binds the tag.
 * initData fills the on and off colour strings from the "other" colour map through the view's
 * context, so it must follow initView. setDate reads those strings when iconColor is true.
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

public class SearchShowSelectVu implements AdapterViewUI {

    View view;
    private String colorOn;
    private String bgOn;
    private String colorOff;
    private String bgOff;
    private RoundTextView tvItem;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_search_show, viewGroup, false);
        tvItem = (RoundTextView) view.findViewById(R.id.tv_item);

    }

    @Override
    public void initData() {
        // Each key is copied only when present, so a missing key leaves its field null.
        Map<String, String> map = IconUtils.getColor(view.getContext(), "other");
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

    public void setDate(SearchModel data, int size, boolean iconColor) {
        // A size of zero or less keeps the layout's text size. A positive value goes to
        // TextView.setTextSize, which reads it as scaled pixels, so 14 gives 14sp.
        if (size > 0) {
            tvItem.setTextSize(size);
        }
        tvItem.setText(StringUtils.showText(data.getValue()));
        data.isCheck();
        // Without iconColor, both states share the button_gray background and differ only in text
        // colour (green or black). With it, text and background colours are parsed from the
        // configured on strings when checked and the off strings otherwise. The background is
        // applied through RoundTextView's own colour setter.
        if (data.isCheck()) {
            if (!iconColor) {
                tvItem.setTextColor(view.getContext().getResources().getColor(R.color.green));
                tvItem.setBackgroundResource(R.drawable.button_gray);
            } else {
                tvItem.setTextColor(Color.parseColor(colorOn));
                tvItem.setRtvBackgroungColor(Color.parseColor(bgOn));
            }
        } else {
            if (!iconColor) {
                tvItem.setTextColor(view.getContext().getResources().getColor(R.color.black));
                tvItem.setBackgroundResource(R.drawable.button_gray);
            } else {
                tvItem.setTextColor(Color.parseColor(colorOff));
                tvItem.setRtvBackgroungColor(Color.parseColor(bgOff));
            }
        }
    }

}
