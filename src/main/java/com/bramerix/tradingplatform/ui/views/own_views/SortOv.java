/*
 * Shows a list of sort options. setDate wraps a KVModel in the inner SelectAdapter and sets it on
 * the ListView, and each row shows one entry's value, colored by whether that entry is checked.
 * initData loads theme colors from IconUtils.getColor under the "other" group into colorOn,
 * colorOff, bgOn and bgOff. Rows use those colors only when isNet is true, and otherwise use the
 * green and black color resources. initView must precede initData and setDate, since both read
 * inflated views.
 */
package com.bramerix.tradingplatform.ui.views.own_views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.IconUtils;

import java.util.Map;

public class SortOv implements ViewUI {
    View view;
    public ListView lvDate;
    public View vBan;
    private String colorOn;
    private String colorOff;
    private String bgOn;
    private String bgOff;
    /**
     * Picks the color source in SelectAdapter.getView: false uses R.color resources, true parses
     * colorOn or colorOff.
     */
    private boolean isNet = false;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.view_sort, container, false);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
        vBan = view.findViewById(R.id.v_ban);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Map<String, String> map = IconUtils.getColor(view.getContext(), "other");
        // Each key is copied only if present, so a missing key leaves its field null.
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
    public View getView() {
        return view;
    }

    public void setDate(KVModel list) {
        // A new adapter is built on every call, so each call re-reads the whole KVModel instead of
        // updating the previous adapter.
        SelectAdapter adapter = new SelectAdapter(list);
        lvDate.setAdapter(adapter);
    }

    /**
     * Reads serch.kvList on every call, so the count and the rows follow that list's current
     * contents.
     */
    class SelectAdapter extends BaseAdapter {

        private KVModel serch;

        public SelectAdapter(KVModel list) {
            this.serch = list;
        }

        @Override
        public int getCount() {
            return serch.kvList.size();
        }

        @Override
        public Object getItem(int i) {
            return serch.kvList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select, viewGroup, false);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The TextView is looked up again on every bind, even for a recycled row, rather than
            // being cached once in the holder.
            holder.item = (TextView) view.findViewById(R.id.tv_item);
            if (serch.kvList.get(i).isCheck()) {
                if (!isNet) {
                    holder.item.setTextColor(SortOv.this.view.getContext().getResources().getColor(R.color.green));
                } else {
                    // Color.parseColor needs a valid color string here; colorOn is null if the
                    // "LabelSelectText" key was absent.
                    holder.item.setTextColor(Color.parseColor(colorOn));
                }

            } else {
                if (!isNet) {
                    holder.item.setTextColor(SortOv.this.view.getContext().getResources().getColor(R.color.black));
                } else {
                    holder.item.setTextColor(Color.parseColor(colorOff));
                }
            }
            holder.item.setTextSize(12);
            holder.item.setText(serch.kvList.get(i).getValue());

            return view;
        }

        public class ViewHolder {
            private TextView item;

        }
    }
}
