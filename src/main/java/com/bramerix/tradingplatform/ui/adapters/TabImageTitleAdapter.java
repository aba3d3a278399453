/*
 * A RecyclerView adapter that shows one text tab per ImagesModel and tracks which tab is selected.
 * Selection lives in two places that select keeps in step: the index field decides the label
 * format and each model's check flag decides the colour. Tapping a tab calls select, which clears
 * every flag, checks the tapped model and redraws all rows. It then reports code 3002 and the
 * position to the optional listener. setList installs the data and applies the initial selection
 * in one step.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabImageTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Starts empty so getItemCount returns 0 before setList; afterwards this is the caller's own
     * list object, whose models' check flags select changes.
     */
    private List<ImagesModel> list=new ArrayList<>();
    private Context context;
    private View view;
    /**
     * Position whose label shows the index/total form; always equal to the last value passed to
     * select.
     */
    private int index=0;
    private VuCallBack<Integer> listener;
    public void setList(List<ImagesModel> list,int index){
        this.list = list;
        this.index=index;
        // For example setList(items, 2) checks only item 2 and refreshes every row.
        select(index);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Each new item view is also stored in the view field, so it only ever holds the most
        // recently created one.
        view = LayoutInflater.from(context).inflate(R.layout.item_tab_image_title, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LogUtil.e("cl","position====="+">"+position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Example: a model with name "A", index 3 and total 10 shows "A(3/10)" when selected and
        // "A(10)" otherwise.
        if (index==position){
            viewHolder.tvItem.setText(list.get(position).getName() + "(" + list.get(position).getIndex() + "/" + list.get(position).getTotalSize() + ")");
        }else {
            viewHolder.tvItem.setText(list.get(position).getName() + "(" + list.get(position).getTotalSize() + ")");
        }
        // Colour follows the check flag, not index, so both must agree for the label and colour to
        // match.
        if (list.get(position).isCheck()) {
            viewHolder.tvItem.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            viewHolder.tvItem.setTextColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // select triggers notifyDataSetChanged, so the old and new tabs both rebind with
                // updated text and colour.
                select(position);
                if (listener != null) {
                    listener.execute(3002, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    /**
     * Any int is accepted: an out-of-range value such as -1 is still stored in index but leaves
     * every model unchecked.
     */
    public void select(int position) {
        index=position;
        for (ImagesModel model : list) {
            model.setCheck(false);
        }
        if (position >= 0 && position < list.size()) {
            list.get(position).setCheck(true);
        }
        notifyDataSetChanged();
    }
    /**
     * The item layout's root must be a TextView because the whole itemView is cast to one.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView;
        }
    }

    /**
     * Optional; taps still change the selection when no listener is set.
     */
    public void setCallBack(VuCallBack<Integer> listener) {
        this.listener = listener;
    }
}
