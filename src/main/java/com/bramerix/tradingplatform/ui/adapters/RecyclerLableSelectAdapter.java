/*
 * Displays key-value models as selectable labels whose check flag is toggled by taps. Styling
 * comes from local resources by default, or, after isNetConfig(true), from color strings read in
 * the constructor through IconUtils.getColor under the "other" group. setMore chooses between
 * multi-select and single-select. onClick changes the check flags of the models in the shared
 * list, rebinds everything, and then reports the whole list to the callback with code 3019 and the
 * tag given to setCallBack. One click listener, the adapter itself, serves every item and recovers
 * the position from the view tag written in onBindViewHolder.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerLableSelectAdapter extends RecyclerView.Adapter<RecyclerLableSelectAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The models are changed in place on click, so the caller's list sees the new check flags.
     */
    private List<KVModel> list = new ArrayList<>();
    private FromCallBack<List<KVModel>> callBack;
    private Context context;
    /**
     * A caller-chosen value that is echoed back as the callback's second argument, so one callback
     * can tell several adapters apart.
     */
    private int tag;
    //定制属性
    private int backgroundOn = R.drawable.button_gray;
    private int textColorOn = R.color.green;
    private int backgroundOff = R.drawable.button_gray;
    private int textColorOff = R.color.greyText;
    private int width = -1;
    private int height = -1;
    private int textSize = -1;
    /**
     * Padding in pixels. It is applied only when both this value and topAndBotton are set, that
     * is, not -1.
     */
    private int leftAndRight = -1;
    private int topAndBotton = -1;
    //是否为网络配置，默认不是
    private boolean isNet = false;

    //是否多选
    private boolean isMore = true;

    /**
     * 设置集合数据
     */
    public void setList(List<KVModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 判断是否为网络配置，默认不是
     */
    public void isNetConfig(boolean isNet) {
        // Only chooses the color source used by later binds. It triggers no rebind.
        this.isNet = isNet;
    }


    public void setCallBack(FromCallBack<List<KVModel>> callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    /**
     * 设置背景
     */
    public void setItemBackground(int backgroundOn, int backgroundOff) {
        this.backgroundOn = backgroundOn;
        this.backgroundOff = backgroundOff;
    }


    /**
     * 设置字体颜色
     */
    public void setItemTextColor(int textColorOn, int textColorOff) {
        this.textColorOn = textColorOn;
        this.textColorOff = textColorOff;
    }

    /**
     * 设置宽高
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Color strings used only when isNet is true. Each one stays null if its key is absent from
     * the map.
     */
    private String colorOn;
    private String colorOff;
    private String bgOn;
    private String bgOff;
    public RecyclerLableSelectAdapter(Context context) {
        // The four keys are read independently. A missing key leaves only its own field unset.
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
     * 设置是否多选，默认多选
     */
    public void setMore(boolean more) {
        isMore = more;
    }



    /**
     * 设置上下和左右的内边距
     */
    public void setItemPadding(int leftAndRight, int topAndBotton) {
        this.leftAndRight = leftAndRight;
        this.topAndBotton = topAndBotton;
    }

    /**
     * 设置字体大小 单位sp
     */
    public void setItemTextSize(int textSize) {
        this.textSize = textSize;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_lable_select, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerLableSelectAdapter.ViewHolder viewHolder, int i) {

        //设置内边距
        if (topAndBotton != -1 && leftAndRight != -1) {
            // The same horizontal value is used on both sides, and the same vertical value on top
            // and bottom.
            viewHolder.tvItem.setPadding(leftAndRight, topAndBotton, leftAndRight, topAndBotton);
        }
        if (list.get(i).isCheck()) {
            //背景设置
            //字体色设置
            if(!isNet){
                // Resource path: a drawable for the background and a color resource resolved
                // through the cached context.
                viewHolder.tvItem.setBackgroundResource(backgroundOn);
                viewHolder.tvItem.setTextColor(context.getResources().getColor(textColorOn));
            }else {
                // The strings must be in a format that Color.parseColor accepts, such as #RRGGBB
                // or #AARRGGBB. Otherwise it throws IllegalArgumentException.
                viewHolder.tvItem.setTextColor(Color.parseColor(colorOn));
                viewHolder.tvItem.setRtvBackgroungColor(Color.parseColor(bgOn));
            }
        } else {
            //背景设置
            //字体色设置
            if(!isNet){
                viewHolder.tvItem.setBackgroundResource(backgroundOff);
                viewHolder.tvItem.setTextColor(context.getResources().getColor(textColorOff));
            }else {
                viewHolder.tvItem.setTextColor(Color.parseColor(colorOff));
                viewHolder.tvItem.setRtvBackgroungColor(Color.parseColor(bgOff));
            }
        }
        //设置宽高
        if (width != -1) {
            LinearLayout.LayoutParams lp;
            if (height != -1) {
                lp = new LinearLayout.LayoutParams(width, height);
            } else {
                lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            viewHolder.tvItem.setLayoutParams(lp);
        }
        //设置字体大小
        if (textSize != -1) {
            viewHolder.tvItem.setTextSize(textSize);
        }
        viewHolder.tvItem.setText(list.get(i).getValue());
        // The adapter itself is the listener. The position travels in the tag set on the next
        // line.
        viewHolder.tvItem.setOnClickListener(this);
        // The position is boxed as an Integer, and onClick unboxes it with an int cast.
        viewHolder.tvItem.setTag(i);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View view) {
        int itemPos = (int) view.getTag();

        if (isMore) {
            // Multi-select flips only the tapped item. Tapping a checked label unchecks it.
            list.get(itemPos).setCheck(!list.get(itemPos).isCheck());
        } else {
            // Single-select clears every check and then checks the tapped item. With A checked,
            // tapping C leaves only C checked, and tapping A again keeps A checked.
            for (KVModel model : list) {
                if (model.isCheck()) {
                    model.setCheck(false);
                }
            }
            list.get(itemPos).setCheck(true);
        }

        // A full rebind is needed because in single-select mode any item's state may have changed.
        notifyDataSetChanged();
        if (callBack != null) {
            // The callback receives the entire list, not just the tapped model, so the receiver
            // reads the selection from the check flags.
            callBack.fromExecute(3019, tag, list);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);

        }
    }
}
