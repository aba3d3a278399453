/*
 * A bottom menu bar made of one GridView inside this LinearLayout, with one column per MenuModel;
 * the nested adapter draws each entry's icon and label in its checked or unchecked style.
 * setMenuList replaces the list, sets the column count to its size and calls selectPosotion, which
 * clears every check flag, sets one, redraws and reports the index through the callback. Grid taps
 * also go through selectPosotion, except a tap at skipIndex, which only fires the callback and
 * leaves the highlight where it was. menuListRefresh moves the highlight without any callback. The
 * caller's list is kept by reference, so the check flags are written into the caller's own models.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：底部菜单的view
 */
public class TabView extends LinearLayout implements GridView.OnItemClickListener {
    //底部菜单的Gridview
    private GridView view;
    //底部菜单的List集合
    private List<MenuModel> menuList = new ArrayList<>();
    //Gridview的适配器
    private TabViewAdapter adapter;
    //CallBack
    private VuCallBack<Integer> callBack;

    /**
     * First argument of every callback this view sends, both for normal selection and for a tap at
     * skipIndex, so a shared callback can tell these reports apart.
     */
    public static final int callBackMark = 9999;
    /**
     * 一些特殊的需求
     * 点击该位置时不切换选中状态，直接回调
     */
    private int skipIndex = -1;

    /**
     * The default -1 matches no grid position, because positions start at 0, so every tap selects
     * normally until an index is set here.
     */
    public void setSkipIndex(int tagIndex) {
        this.skipIndex = tagIndex;
    }

    public TabView(Context context) {
        super(context);
        initView(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The adapter is created before any list is given, so it reads the initial empty menuList and
     * shows nothing until setMenuList; the transparent selector removes the grid's default pressed
     * highlight.
     */
    public void initView(Context context) {
        view = new GridView(context);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 17.0f));
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setOnItemClickListener(this);
        view.setGravity(Gravity.CENTER);
        adapter = new TabViewAdapter(context);
        view.setAdapter(adapter);
        addView(view);
    }

    /**
     * Only the upper bound is checked, and a negative index reaches get after the flags are
     * cleared; get then throws IndexOutOfBoundsException. The callback fires even when the same
     * position is chosen again.
     */
    public void selectPosotion(int position) {
        if (position < menuList.size()) {
            for (MenuModel item : menuList) {
                item.setCheck(false);
            }
            menuList.get(position).setCheck(true);
            adapter.notifyDataSetChanged();
            if (callBack != null) {
                callBack.execute(callBackMark, position);
            }
        }
    }

    /**
     * Example: a list of 4 with type 2 gives four columns, entry 2 checked and the callback
     * execute(9999, 2); a type of 4 or more only changes the column count.
     */
    public void setMenuList(List<MenuModel> menuList, int type) {
        this.menuList = menuList;
        view.setNumColumns(this.menuList == null ? 0 : this.menuList.size());
        selectPosotion(type);
    }

    /**
     * 刷新，保持选中状态
     *
     * @param menuList
     * @param type
     */
    public void menuListRefresh(List<MenuModel> menuList, int type) {
        this.menuList = menuList;
        view.setNumColumns(this.menuList == null ? 0 : this.menuList.size());
        // Unlike setMenuList, this path never calls the callback, so a listener does not react to
        // a refresh; an out-of-range type leaves the models' flags as passed and skips
        // notifyDataSetChanged.
        if (type < this.menuList.size()) {
            for (MenuModel item : this.menuList) {
                item.setCheck(false);
            }
            this.menuList.get(type).setCheck(true);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Example: with skipIndex 3, a tap at 3 sends execute(9999, 3) while the earlier tab stays
     * checked; a tap at 1 checks entry 1 and sends execute(9999, 1).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (skipIndex == position) {
            if (callBack != null) {
                callBack.execute(callBackMark, position);
            }
        } else {
            selectPosotion(position);
        }
    }

    /**
     * 点击的回调
     */
    public void setOnCallBack(VuCallBack<Integer> callBack) {
        this.callBack = callBack;
    }

    /**
     * Inner class that reads the outer menuList field directly, so a list swapped in by
     * setMenuList is used on the next notify without handing it to the adapter; the item id is
     * just the position.
     */
    class TabViewAdapter extends BaseAdapter {
        Context context;

        class ViewHoder {
            private ImageView ivMenu;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder hoder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tabview, null);
                hoder = new ViewHoder();
                convertView.setTag(hoder);
            } else {
                hoder = (ViewHoder) convertView.getTag();
            }
            // Both views are found again on every call, recycled or not, so the holder only acts
            // as the row's tag and saves no lookups.
            hoder.ivMenu = (ImageView) convertView.findViewById(R.id.iv_menu);
            hoder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
            MenuModel info = menuList.get(position);
            hoder.tvMenu.setText(StringUtils.showText(info.getText()));
            // A checked entry uses getIcon and getColorOn, with R.color.green when that string is
            // empty; an unchecked one uses getIconUnCheck and getColorOff, falling back to
            // R.color.black. Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse.
            if (info.isCheck()) {
                //选中
                ImageNetUtil.setImageMenu(parent.getContext(), hoder.ivMenu, menuList.get(position).getIcon());
                if (StringUtils.isEmpty(info.getColorOn())) {
                    hoder.tvMenu.setTextColor(parent.getContext().getResources().getColor(R.color.green));
                } else {
                    hoder.tvMenu.setTextColor(Color.parseColor(info.getColorOn()));
                }

            } else {
                //未选中
                ImageNetUtil.setImageMenu(parent.getContext(), hoder.ivMenu, info.getIconUnCheck());
                if (StringUtils.isEmpty(info.getColorOff())) {
                    hoder.tvMenu.setTextColor(parent.getContext().getResources().getColor(R.color.black));
                } else {
                    hoder.tvMenu.setTextColor(Color.parseColor(info.getColorOff()));
                }
            }
            return convertView;
        }
    }

}
