/*
 * Shows a horizontal row of text tabs built from MenuModel entries, with spacing between them, and
 * marks one entry as checked. Tapping a tab, setMenuList and selectPosition all go through select.
 * It clears every check flag, sets the chosen one, redraws all rows in checked or unchecked colour
 * and reports the index to the callback. The check state lives in the MenuModel objects of the
 * caller's list, which is held by reference.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class CustomTitleTab extends LinearLayout{
    private VuCallBack<Integer> listener;
    private RecyclerView view;
    private RecyclerViewAdapter adapter;
    private List<MenuModel> menuList=new ArrayList<>();
    private int index=-1;

    public CustomTitleTab(Context context) {
        super(context);
        initView(context);
    }

    public CustomTitleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTitleTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        view=new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // 50 pixels of space follow every tab, and the first tab also gets 50 on its left, so the
        // row has equal margins at both ends.
        view.addItemDecoration(new CustomItemDecoration(50));
        adapter=new RecyclerViewAdapter();
        view.setAdapter(adapter);
        addView(view);
    }

    public void setMenuList(List<MenuModel> menuList,int position){
        // The list is kept by reference and select then marks the given position, so position must
        // be a valid index into it.
        this.menuList=menuList;
        select(position);
    }

    public void scrollToPosition(int position){
        view.scrollToPosition(position);
    }

    public void selectPosition(int position){
        view.scrollToPosition(position);
        select(position);
    }

    /**
     * Every flag is cleared first so that only position ends up checked. notifyDataSetChanged then
     * rebinds all rows: after tapping tab 2 in a list of four, rows 0, 1 and 3 are drawn in the
     * unchecked colour and row 2 in the checked colour.
     */
    private void select(final int position){
        for (MenuModel menuModel:menuList){
            menuModel.setCheck(false);
        }
        menuList.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
        // The callback receives 3005 and the index on every selection, including ones made from
        // code, not only taps.
        if (listener != null) {
            listener.execute(3005,position);
        }
    }

    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private View view;
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each row is a bare TextView with no layout params of its own; the holder casts the
            // item view back to TextView.
            view=new TextView(viewGroup.getContext());
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ViewHolder tabHolder= (ViewHolder) holder;
            tabHolder.tvItem.setText(menuList.get(position).getText());
            if(menuList.get(position).isCheck()){
                tabHolder.tvItem.setTextColor(menuList.get(position).getColorChecked());
            }else {
                tabHolder.tvItem.setTextColor(menuList.get(position).getColorUnchecked());
            }
            tabHolder.tvItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time; because select rebinds every
                    // row, the captured index stays current.
                    select(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows rather than an error.
            return menuList==null?0:menuList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private TextView tvItem;
            public ViewHolder(View itemView){
                super(itemView);
                tvItem=(TextView)itemView;
            }
        }
    }


    class CustomItemDecoration extends RecyclerView.ItemDecoration{
        private int spacing;

        public CustomItemDecoration(int spacing){
            this.spacing=spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Offsets are in pixels as given; only the first item gets a left offset, so the
            // spacing between tabs is not doubled.
            outRect.right=spacing;
            if(itemPosition==0){
                outRect.left=spacing;
            }
        }
    }

    public void setCallBack(VuCallBack<Integer> listener){
        this.listener=listener;
    }
}
