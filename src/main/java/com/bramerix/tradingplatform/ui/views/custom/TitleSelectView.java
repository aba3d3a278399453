/*
 * A row of selectable title tabs in a GridView, one column per MenuModel, each drawn with the text
 * color and background resource that its model gives for its check state. setMenuList and grid
 * taps both go through selectPosotion: an index in range checks that one entry, redraws and
 * reports code 3009 to whichever of the two listeners are set, while any other index clears all
 * checks and reports nothing. The tag given with the FromCallBack is passed back with each report,
 * so one listener can serve several of these views.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：筛选Title的View
 */
public class TitleSelectView extends LinearLayout implements GridView.OnItemClickListener {
    //菜单的Gridview
    private GridView view;
    //菜单的List集合
    private List<MenuModel> menuList = new ArrayList<>();
    //Gridview的适配器
    private TabViewAdapter adapter;

    /**
     * Set by setOnItemClick(VuCallBack); called as execute(3009, position) on each in-range
     * selection.
     */
    private VuCallBack<Integer> listener;

    /**
     * Set together with tag; called as fromExecute(3009, tag, position), alongside listener when
     * both are set.
     */
    private FromCallBack<Integer> fromListener;

    /**
     * Identifies this view to fromListener; it stays 0 unless the two-argument setOnItemClick
     * gives one.
     */
    private int tag=0;

    public TitleSelectView(Context context) {
        super(context);
        initView(context);
    }

    public TitleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Same grid setup as TabView but without centered gravity; the adapter starts on the empty
     * initial list.
     */
    public void initView(Context context) {
        view = new GridView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
        view.setLayoutParams(params);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setOnItemClickListener(this);
        adapter = new TabViewAdapter(context);
        view.setAdapter(adapter);
        addView(view);
    }

    /**
     * Example with three entries: position 1 checks entry 1 and reports 3009 with 1, while
     * position 3 or -1 takes the else branch, so passing -1 on purpose shows the row with no tab
     * selected and no report.
     */
    public void selectPosotion(int position) {
        if (position < menuList.size() && position >= 0) {
            for (MenuModel item : menuList) {
                item.setCheck(false);
            }
            menuList.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.execute(3009, position);
            }
            if(fromListener!=null){
                fromListener.fromExecute(3009,tag,position);
            }
        } else {
            for (MenuModel item : menuList) {
                item.setCheck(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Column count follows the list size, so every entry shares one row; the type is handled as in
     * selectPosotion, including the clear-all case.
     */
    public void setMenuList(List<MenuModel> menuList, int type) {
        this.menuList = menuList;
        LogUtil.e("cl","MenuList.Size()==>"+this.menuList.size());
        view.setNumColumns(this.menuList == null ? 0 : this.menuList.size());
        selectPosotion(type);
    }


    /**
     * Every tap reports, including a tap on the tab already selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosotion(position);
    }

    /**
     * 点击的回调
     */
    public void setOnItemClick(VuCallBack<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Setting this does not remove the VuCallBack listener; if both are set, both are called on
     * each selection.
     */
    public void setOnItemClick(FromCallBack<Integer> listener, int tag) {
        this.tag = tag;
        this.fromListener = listener;
    }

    class TabViewAdapter extends BaseAdapter {
        Context context;
        class ViewHoder {
            private TextView tvMenu;
        }
        public TabViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * As in TabView, the holder only serves as the tag because tvMenu is looked up again on
         * each call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_title_select_view, null);
                hoder = new ViewHoder();
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            hoder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
            hoder.tvMenu.setText(menuList.get(position).getText());
            if (menuList.get(position).isCheck()) {
                // The model gives a color int for the text and a drawable resource id for the
                // background in each state.
                hoder.tvMenu.setTextColor(menuList.get(position).getColorChecked());
                hoder.tvMenu.setBackgroundResource(menuList.get(position).getImageChecked());
            } else {
                hoder.tvMenu.setTextColor(menuList.get(position).getColorUnchecked());
                hoder.tvMenu.setBackgroundResource(menuList.get(position).getImageUnchecked());
            }
            return convertView;
        }
    }

}
