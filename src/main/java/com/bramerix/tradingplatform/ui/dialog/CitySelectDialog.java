/*
 * A full-screen picker with a grid of hot entries and a two-level province and city list, all
 * driven by KVModel check flags. The lists from CloneDateUtils.clone are stored and changed in
 * place, and the same lists are handed to CityCallBack. Picking a hot entry clears every other
 * choice and reports from 0. Tapping a province checks it and loads its kvList into the city list
 * without reporting. Tapping a city checks it within the current province and reports from 1. The
 * back icon dismisses and reports -1 with null lists. The province field links the province and
 * city steps, so a city tap depends on a province having been chosen first.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.CitySelectDv;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog extends BaseDialog<CitySelectDv> implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String title;
    private List<KVModel> hotList;
    private List<KVModel> otherList;
    private SelectCityAdapter provinceAdapter;
    private SelectCityAdapter cityAdapter;
    private SelectHotAdapter hotSelectAdapter;
    private CityCallBack callBack;
    /**
     * Index into otherList of the checked province, or -1 when none; set in onBindVu from the
     * flags and again on each province tap.
     */
    private int province = -1;

    public CitySelectDialog(Context context, List<KVModel> hotList, List<KVModel> otherList, String title) {
        super(context, R.style.Dialog);
        this.hotList = CloneDateUtils.clone(hotList);
        this.otherList = CloneDateUtils.clone(otherList);
        this.title = title;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.gvHot.setOnItemClickListener(this);
        vu.lvProvince.setOnItemClickListener(this);
        vu.lvCity.setOnItemClickListener(this);
    }

    @Override
    protected void onBindVu() {
        // Stretches the dialog to the full width and height factors of 1.0.
        setAttributes(1.0, 1.0, 1005);
        vu.tvTitle.setText(title);
        hotSelectAdapter = new SelectHotAdapter();
        vu.gvHot.setAdapter(hotSelectAdapter);
        provinceAdapter = new SelectCityAdapter();
        vu.lvProvince.setAdapter(provinceAdapter);
        // If several provinces are checked the last one wins: flags false, true, true give
        // province 2.
        for (int i = 0; i < otherList.size(); i++) {
            if (otherList.get(i).isCheck()) {
                province = i;
            }
        }
        // The adapter holds otherList itself, so later flag changes show as soon as it is notified
        // or re-set.
        provinceAdapter.setList(otherList);
        cityAdapter = new SelectCityAdapter();
        vu.lvCity.setAdapter(cityAdapter);
        // With no checked province the city list stays empty.
        if (province >= 0)
            cityAdapter.setList(otherList.get(province).kvList);
    }

    @Override
    protected Class getVuClass() {
        return CitySelectDv.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_hot:
                // A hot pick excludes any province or city choice: cleanAll drops all flags before
                // the tapped hot entry is checked.
                cleanAll();
                hotList.get(position).setCheck(true);
                hotSelectAdapter.notifyDataSetChanged();
                // Re-setting the same list redraws provinces that were just unchecked; the city
                // list is replaced with an empty one.
                provinceAdapter.setList(otherList);
                cityAdapter.setList(new ArrayList<KVModel>());
                if (callBack != null)
                    callBack.callBack(0, hotList, otherList);
                break;
            case R.id.lv_city:
                // Cities of the current province are unchecked only when some province is checked,
                // once per checked province. The tapped city is then checked, so at most one city
                // in that province stays checked.
                for (KVModel model : otherList) {
                    if (model.isCheck()) {
                        for (KVModel city : otherList.get(province).kvList) {
                            if (city.isCheck()) {
                                city.setCheck(false);

                            }
                        }
                    }
                }
                // Uses the province index from the last province tap or from onBindVu; position
                // indexes that province's kvList.
                otherList.get(province).kvList.get(position).setCheck(true);
                cityAdapter.notifyDataSetChanged();
                if (callBack != null)
                    callBack.callBack(1, hotList, otherList);
                break;
            case R.id.lv_province:
                // The new province is stored before the lists are rebuilt so the city list shows
                // its kvList.
                province = position;
                // Province taps are not reported to the callback; clearing here also removes any
                // hot selection.
                cleanAll();
                otherList.get(position).setCheck(true);
                // Redraws the hot grid because cleanAll may have unchecked one of its entries.
                hotSelectAdapter.notifyDataSetChanged();
                provinceAdapter.setList(otherList);
                cityAdapter.setList(otherList.get(province).kvList);
                break;
            default:
                break;
        }
    }

    /**
     * Clears all hot flags, and for each checked province clears its cities and then the province.
     * Cities under unchecked provinces keep their flags.
     */
    private void cleanAll() {
        for (KVModel model : hotList) {
            if (model.isCheck()) {
                model.setCheck(false);
            }
        }
        for (KVModel model : otherList) {
            if (model.isCheck()) {
                for (KVModel city : model.kvList) {
                    if (city.isCheck()) {
                        city.setCheck(false);
                    }
                }
                model.setCheck(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only ivBack is registered for clicks; the dialog is dismissed before the -1 report and
        // its null lists.
        dismiss();
        if (callBack != null) {
            callBack.callBack(-1, null, null);
        }
    }

    /**
     * Reads hotList directly and renders checked entries as green with white text and unchecked
     * ones as gray with black text.
     */
    class SelectHotAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hotList.size();
        }

        @Override
        public Object getItem(int i) {
            return hotList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                // Views are inflated only when no recycled view is given; the holder travels with
                // the view as its tag.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gridview_select, viewGroup, false);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.item = (TextView) view.findViewById(R.id.tv_item);
            if (hotList.get(i).isCheck()) {
                holder.item.setBackgroundResource(R.drawable.button_green);
                holder.item.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.item.setBackgroundResource(R.drawable.button_gray);
                holder.item.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.item.setText(hotList.get(i).getValue());
            return view;
        }

        public class ViewHolder {
            private TextView item;
        }
    }

    /**
     * Used for both the province and the city list; setList swaps in a new list and redraws at
     * once, and checked rows turn green.
     */
    class SelectCityAdapter extends BaseAdapter {
        /**
         * Starts empty so the city list shows nothing until a province is set.
         */
        List<KVModel> list = new ArrayList<>();

        public void setList(List<KVModel> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city_select, viewGroup, false);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.item = (TextView) view.findViewById(R.id.tv_item);
            if (list.get(i).isCheck()) {
                holder.item.setTextColor(context.getResources().getColor(R.color.green));

            } else {
                holder.item.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.item.setText(list.get(i).getValue());
            return view;
        }

        public class ViewHolder {
            private TextView item;
        }
    }

    public void setCallBack(CityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * from is 0 for a hot pick, 1 for a city pick and -1 when closed by the back icon.
     */
    public interface CityCallBack {
        void callBack(int from, List<KVModel> hotData, List<KVModel> otherData);
    }
}
