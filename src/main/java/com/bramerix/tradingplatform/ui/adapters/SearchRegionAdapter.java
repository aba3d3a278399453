/*
 * Lists SearchModel regions through SearchRegionVu and can prefix them with a synthetic first row.
 * After setNoDate(true), getCount adds one to a non-empty list, and position 0 binds a new
 * SearchModel carrying a fixed string value, which shifts every real item down by one. An empty
 * list still produces no rows, even with the extra row enabled. The isNet flag is passed to every
 * bound view.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.SearchRegionVu;

import java.util.ArrayList;
import java.util.List;

public class SearchRegionAdapter extends BaseParentAdapter<SearchRegionVu> {
    /**
     * Turns on the extra leading row. Set it before setList, because setNoDate itself triggers no
     * rebind.
     */
    private boolean isNoDate = false;
    private List<SearchModel> list=new ArrayList<>();

    //判断是否为网络配置，默认不是
    private boolean isNet=false;

    public void setNoDate(boolean noDate) {
        isNoDate = noDate;
    }

    /**
     * 设置是否为网络配置
     */
    public void isNetConfig(boolean isNet){
        this.isNet=isNet;
    }
    public void setList(List<SearchModel> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    protected void onBindListItemVu(int position) {
        if(isNoDate){
            // Position 0 is the synthetic row. With 3 regions there are 4 rows, and row 2 binds
            // list item 1.
            if(position==0){
                SearchModel model = new SearchModel();
                model.setValue("\u4e0d\u9650");
                vu.setDate(model,isNet);
            }else {
                vu.setDate(list.get(position-1),isNet);
            }

        }else {
            vu.setDate(list.get(position),isNet);
        }

    }

    @Override
    protected void onBindClickListener(int position) {

    }

    @Override
    protected Class getVuClass() {
        return SearchRegionVu.class;
    }

    @Override
    public int getCount() {
        if(isNoDate){
            // The extra row is added only when real data exists. For example, 0 items give 0 rows
            // and 3 items give 4 rows.
            return list.size()==0?0:list.size()+1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
