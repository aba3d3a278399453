/*
 * Shows a list of key-value models as tappable text labels in a RecyclerView, each label showing
 * the model's value and styled by settings shared by every item. Callers set the background, text
 * color, size and text size through the setters, and setList replaces the data and forces a full
 * rebind. onCreateViewHolder stores the parent's context, which onBindViewHolder then uses to
 * resolve the color resource, so binding relies on a holder having been created first. A tap on a
 * label goes to the optional callback with the code 3036, the bound position and the model.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.KVModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLableAdapter extends RecyclerView.Adapter<RecyclerLableAdapter.ViewHolder> {
    /**
     * Held by reference rather than copied. setList swaps in the caller's list, and getItemCount
     * treats a null list as empty.
     */
    private List<KVModel> list=new ArrayList<>();
    private FromCallBack<KVModel> callBack;
    private Context context;
    //定制属性
    private int background= R.drawable.trim_green;
    private int textColor= R.color.green;
    /**
     * -1 means "not set", so the layout params are left alone. Because -1 equals
     * LayoutParams.MATCH_PARENT, a caller cannot request match_parent through setWidthAndHeight.
     */
    private int width=-1;
    private int height=-1;
    /**
     * Text size is in sp. -1 keeps the size from the item layout.
     */
    private int textSize=-1;
    /**
     * 设置集合数据
     */
    public void setList(List<KVModel> list){
        this.list=list;
        // The style setters below do not call notifyDataSetChanged, so their changes appear only
        // on items bound after the call, for example after the next setList.
        notifyDataSetChanged();
    }

    /**
     * 设置背景
     */
    public void setItemBackground(int resourceId){
        this.background=resourceId;
    }

    /**
     * 设置颜色
     */
    public void setItemTextColor(int colorId){
        this.textColor=colorId;
    }

    /**
     * 设置宽高
     */
    public void setWidthAndHeight(int width,int height){
        this.width=width;
        this.height=height;
    }

    /**
     * 设置字体大小 单位sp
     */
    public void setItemTextSize(int textSize){
        this.textSize=textSize;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_lable, viewGroup,false);
        // The context is cached for the resource color lookup in onBindViewHolder.
        context=viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerLableAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.tvItem.setText(list.get(i).getValue());
        //背景设置
        viewHolder.tvItem.setBackgroundResource(background);
        //字体色设置
        viewHolder.tvItem.setTextColor(context.getResources().getColor(textColor));
        //设置宽高
        if(width!=-1){
            LinearLayout.LayoutParams lp;
            // Height is used only when width is set. For example, setWidthAndHeight(200, -1) gives
            // a 200 px width with wrap_content height, while (-1, 80) leaves the item unchanged.
            if(height!=-1){
                lp = new LinearLayout.LayoutParams(width, height);
            }else {
                lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            viewHolder.tvItem.setLayoutParams(lp);
        }
        //设置字体大小
        if(textSize!=-1){
            // TextView.setTextSize(float) interprets the value as sp.
            viewHolder.tvItem.setTextSize(textSize);
        }
        viewHolder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    // The position i is captured when the item is bound, so the callback receives
                    // the position from that bind.
                    callBack.fromExecute(3036,i,list.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return  list==null?0:list.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem =  itemView.findViewById(R.id.tv_item);

        }
    }


    public void setCallBack(FromCallBack<KVModel> callBack) {
        this.callBack = callBack;
    }
}
