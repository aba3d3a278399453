/*
 * Shows a row of title labels in which at most one model is checked and styled as selected.
 * setList replaces the data and immediately selects a given position, and tapping a label calls
 * select with that label's bound position. select clears every check flag, checks the chosen item
 * if it is in range, rebinds everything, and reports the position to the VuCallBack with code
 * 3022. isNetConfig switches between resource colors and color strings loaded from IconUtils in
 * the constructor. The context for resource lookup is cached in onCreateViewHolder.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private View view;
    private List<KVModel> list = new ArrayList<>();

    //定制属性
    private int selectColor = R.color.green;
    private int unSelectColor = R.color.greyTextLess;
    private int selectBg = R.drawable.transparent;
    private int unSelectBg = R.drawable.transparent;
    /**
     * Unlike the other size fields, this has a real default of 16 sp and is always applied during
     * binding.
     */
    private int textSize = 16;
    private int leftAndRight = -1;
    private int topAndBotton = -1;
    private VuCallBack<Integer> listener;

    //判断是否为网络配置，默认不是
    private boolean isNet=false;

    /**
     * This goes through select, so setting a list also triggers notifyDataSetChanged and fires the
     * listener. For example, setList(items, 0) reports position 0.
     */
    public void setList(List<KVModel> list, int singleSelectItem) {
        this.list = list;
        select(singleSelectItem);
    }

    public void setItemTextColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * In net mode the color strings from the constructor replace selectColor/unSelectColor and the
     * background drawables. They must be valid Color.parseColor input.
     */
    public void isNetConfig(boolean isNet){
        this.isNet=isNet;
    }

    public void setItemTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemSelectBg(int selectBg, int unSelectBg) {
        this.selectBg = selectBg;
        this.unSelectBg = unSelectBg;
    }
    public void setItemPadding(int leftAndRight, int topAndBotton) {
        this.leftAndRight = leftAndRight;
        this.topAndBotton = topAndBotton;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is cached for getColor calls in onBindViewHolder.
        context = viewGroup.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_recycler_title, null);
        RecyclerTitleAdapter.ViewHolder viewHolder = new RecyclerTitleAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Styling depends only on each model's check flag, which select sets. The padding is applied
     * only when both padding values are not -1.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {

        //添加值
        ((ViewHolder) viewHolder).tvItem.setText(list.get(i).getValue());
        ((ViewHolder) viewHolder).tvItem.setTextSize(textSize);

        //是否选中设置样式
        if (list.get(i).isCheck()) {
            //字体设置
            if(!isNet){
                ((ViewHolder) viewHolder).tvItem.setTextColor(context.getResources().getColor(selectColor));
                //背景设置
                ((ViewHolder) viewHolder).tvItem.setBackgroundResource(selectBg);
            }else {
                ((ViewHolder) viewHolder).tvItem.setTextColor(Color.parseColor(colorOn));
                ((ViewHolder) viewHolder).tvItem.setRtvBackgroungColor(Color.parseColor(bgOn));
            }


        } else {
            //字体设置
            if(!isNet){
                ((ViewHolder) viewHolder).tvItem.setTextColor(context.getResources().getColor(unSelectColor));
                //背景设置
                ((ViewHolder) viewHolder).tvItem.setBackgroundResource(unSelectBg);
            }else {
                ((ViewHolder) viewHolder).tvItem.setTextColor(Color.parseColor(colorOff));
                ((ViewHolder) viewHolder).tvItem.setRtvBackgroungColor(Color.parseColor(bgOff));
            }
        }
        //设置内边距
        if (topAndBotton != -1 && leftAndRight != -1) {
            ((ViewHolder) viewHolder).tvItem.setPadding(leftAndRight, topAndBotton, leftAndRight, topAndBotton);
        }
        ((ViewHolder) viewHolder).tvItem.setOnClickListener(new View.OnClickListener() {
            // Uses the position i captured at bind time, so select runs the same single-selection
            // logic as setList.
            @Override
            public void onClick(View view) {
                //单选处理
                select(i);
            }
        });

    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }
    /**
     * 单选操作
     */
    public void select(int selectPosition) {
        // Every flag is cleared first, so previously checked items become unselected.
        for (KVModel temp : list) {
            temp.setCheck(false);
        }
        //位置异常处理
        if(list.size()>selectPosition){
            list.get(selectPosition).setCheck(true);
        }
        notifyDataSetChanged();
        // The listener fires on every select call, whether it comes from setList or from a tap.
        if (listener != null) {
            listener.execute(3022, selectPosition);
        }
    }
    /**
     * Color strings used only in net mode. Each one stays null when its key is missing from the
     * "other" color map.
     */
    private String colorOn;
    private String colorOff;
    private String bgOn;
    private String bgOff;
    public RecyclerTitleAdapter(Context context){
        // Reads the same four keys as RecyclerLableSelectAdapter, so both adapters share one color
        // configuration.
        Map<String, String> colors = IconUtils.getColor(context, "other");

        if (colors.containsKey("LabelSelectText")) {
            colorOn = colors.get("LabelSelectText");
        }

        if (colors.containsKey("LabelSelectTextNo")) {
            colorOff = colors.get("LabelSelectTextNo");
        }

        if (colors.containsKey("LabelSelectBg")) {
            bgOn = colors.get("LabelSelectBg");
        }

        if (colors.containsKey("LabelSelectBgNo")) {
            bgOff = colors.get("LabelSelectBgNo");
        }

    }
    /**
     * 设置回调
     */
    public void setCallBack(VuCallBack<Integer> listener) {
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView tvItem;

        public ViewHolder(View view) {
            super(view);
            // The item layout's root view must be a RoundTextView. Otherwise this cast throws
            // ClassCastException.
            tvItem=(RoundTextView) view;
        }
    }

}
