/*
 * Single-row category tab bar: a GridView built in code shows one column per MenuModel, and each
 * cell draws its icon and text in a checked or unchecked style. setMenuList swaps in the list and
 * sets the column count to its size. A tap goes to the VuCallBack given to setClickListener, along
 * with the tapped position. The inner adapter reads the outer menuList field directly, so a new
 * list appears once notifyDataSetChanged runs.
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
 * 首页搜索界面分类tab
 */
public class CustomSearchTab extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView view;
    private TabViewAdapter adapter;
    /**
     * Starts empty so the adapter reports zero items before setMenuList is called.
     */
    private List<MenuModel> menuList = new ArrayList<>();
    private VuCallBack<Integer> listener;

    public CustomSearchTab(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSearchTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        view = new GridView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A transparent selector removes the default press highlight, so the checked style is the
        // only visual cue.
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setOnItemClickListener(this);
        adapter = new TabViewAdapter(context);
        view.setAdapter(adapter);
        addView(view);
    }

    /**
     * 设置菜单
     *
     * @param menuList
     */
    public void setMenuList(List<MenuModel> menuList) {
        this.menuList = menuList;
        // One column per entry keeps every tab on one row; four entries give four equal columns,
        // and a null list sets 0 columns.
        view.setNumColumns(null == this.menuList ? 0 : this.menuList.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the fixed code 3011 with the tapped position; setClickListener must have been
        // called before the first tap.
        listener.execute(3011, position);
    }

    public void setClickListener(VuCallBack<Integer> listener) {
        this.listener = listener;
    }

    class TabViewAdapter extends BaseAdapter {
        Context context;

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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is reused through the view tag, but both child views are looked up again
            // on every call, so recycled and new rows take the same path.
            ViewHoder ViewHoder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_tabview_search_item, null);
                ViewHoder = new ViewHoder();
                convertView.setTag(ViewHoder);
            } else {
                ViewHoder = (ViewHoder) convertView.getTag();
            }
            ViewHoder.ivMenu = (ImageView) convertView.findViewById(R.id.iv_menu);
            ViewHoder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
            // Both branches test getIcon to pick the mode. With an icon URL, colors are strings
            // passed to Color.parseColor, which throws on an unparseable value, and the image is
            // loaded from the network: getIcon when checked, getIconUnCheck when not. Without one,
            // int colors and drawable resources come straight from the model.
            if (menuList.get(position).isCheck()) {
                if (!StringUtils.isEmpty(menuList.get(position).getIcon())) {
                    ViewHoder.tvMenu.setTextColor(Color.parseColor(menuList.get(position).getColorOn()));
                    ImageNetUtil.setImage(view.getContext(), ViewHoder.ivMenu, menuList.get(position).getIcon());
                } else {
                    ViewHoder.tvMenu.setTextColor(menuList.get(position).getColorChecked());
                    ViewHoder.ivMenu.setImageResource(menuList.get(position).getImageChecked());
                }
            } else {
                if (!StringUtils.isEmpty(menuList.get(position).getIcon())) {
                    ViewHoder.tvMenu.setTextColor(Color.parseColor(menuList.get(position).getColorOff()));
                    ImageNetUtil.setImage(view.getContext(), ViewHoder.ivMenu, menuList.get(position).getIconUnCheck());
                } else {
                    ViewHoder.ivMenu.setImageResource(menuList.get(position).getImageUnchecked());
                    ViewHoder.tvMenu.setTextColor(menuList.get(position).getColorUnchecked());
                }
            }
            // The label text is the same in both the checked and the unchecked state.
            ViewHoder.tvMenu.setText(menuList.get(position).getText());
            return convertView;
        }

        /**
         * Caches the icon and label views for one grid cell, stored in that cell's tag.
         */
        class ViewHoder {
            private ImageView ivMenu;
            private TextView tvMenu;
        }
    }
}
