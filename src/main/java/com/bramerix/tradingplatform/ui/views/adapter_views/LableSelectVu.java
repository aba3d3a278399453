/*
 * Renders one selectable label chip whose look follows the model's checked flag. initData reads
 * four colour strings, for checked and unchecked text and background, from the "other" colour
 * group. setDate applies either the caller's colour and drawable resource ids or, when iconColor
 * is true, those parsed colour strings. initData needs the view from initView, and setDate with
 * iconColor true needs initData to have run.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundTextView;

import java.util.Map;

public class LableSelectVu implements AdapterViewUI {
    View view;
    public RoundTextView item;
    /**
     * Colour strings for checked and unchecked text and background. Each stays null when its key
     * is absent from the colour map.
     */
    private String colorOn;
    private String colorOff;
    private String bgOn;

    private String bgOff;

    @Override
    public void initView(LayoutInflater from, ViewGroup parent) {
        view = from.inflate(R.layout.item_lable_select, parent, false);
        item = view.findViewById(R.id.tv_item);

    }

    @Override
    public void initData() {
        // Each key is copied only if present, so a missing key leaves its field at its previous
        // value.
        Map<String, String> color = IconUtils.getColor(view.getContext(),"other");
        if(color.containsKey("LabelSelectText"))
        {
            colorOn=color.get("LabelSelectText");
        }
        if(color.containsKey("LabelSelectTextNo"))
        {
            colorOff=color.get("LabelSelectTextNo");
        }

        if(color.containsKey("LabelSelectBg"))
        {
            bgOn=color.get("LabelSelectBg");
        }
        if(color.containsKey("LabelSelectBgNo"))
        {
            bgOff=color.get("LabelSelectBgNo");
        }
    }

    @Override
    public View getView(int position) {
        return view;
    }

    public void setDate(KVModel model, int tvColorChecked, int tvColorUnchecked, int backgroundChecked, int backgroundUnchecked, int size,int height,int padding,boolean iconColor) {
        item.setText(StringUtils.showText(model.getValue()));
        // Left and right padding come from padding dp and top and bottom from height dp, each
        // converted to pixels. So padding 10 and height 4 give 10dp at the sides and 4dp at the
        // top and bottom.
        item.setPadding(ScreenUtil.dp2px(padding,view.getContext()),ScreenUtil.dp2px(height,view.getContext()),ScreenUtil.dp2px(padding,view.getContext()),ScreenUtil.dp2px(height,view.getContext()));
        item.setTextSize(size);
        if (model.isCheck()) {
            if(!iconColor) {
                item.setTextColor(view.getContext().getResources().getColor(tvColorChecked));
                item.setBackgroundResource(backgroundChecked);
            }else{
                // Color.parseColor takes strings such as "#RRGGBB". Here the background goes
                // through RoundTextView's own colour setter rather than a drawable resource.
                item.setTextColor(Color.parseColor(colorOn));
                item.setRtvBackgroungColor(Color.parseColor(bgOn));
            }
        } else {
            if(!iconColor) {
                item.setTextColor(view.getContext().getResources().getColor(tvColorUnchecked));
                item.setBackgroundResource(backgroundUnchecked);
            }else{
                item.setTextColor(Color.parseColor(colorOff));
                item.setRtvBackgroungColor(Color.parseColor(bgOff));
            }
        }

    }

}
