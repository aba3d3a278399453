/*
 * Binds a list of SearchModel options into SearchShowSelectVu views, passing each view its model,
 * an item size and the isNet flag. setList replaces the data and rebinds. setItemSize and
 * isNetConfig change only views bound afterwards. Clicks are not handled here, because
 * onBindClickListener is empty. They are left to a listener on the containing view, as
 * SearchMoreAdapter sets on its grid.
 */
package com.bramerix.tradingplatform.ui.adapters;

import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.SearchShowSelectVu;

import java.util.ArrayList;
import java.util.List;

public class SearchShowSelectAdapter extends BaseParentAdapter<SearchShowSelectVu> {
    private List<SearchModel> list=new ArrayList<>();

    //布局大小
    private int size=-1;

    //判断是否为网络配置，默认不是
    private boolean isNet=false;

    public void setList(List<SearchModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * 设置是否为网络配置
     */
    public void isNetConfig(boolean isNet){
        this.isNet=isNet;
    }

    public void setItemSize(int size){
        this.size=size;
    }
    @Override
    protected void onBindListItemVu(int position) {
        // The same size and isNet values are used for every position. Only the model varies.
        vu.setDate(list.get(position),size,isNet);
    }

    @Override
    protected void onBindClickListener(int position) {

    }

    @Override
    protected Class getVuClass() {
        return SearchShowSelectVu.class;
    }

    @Override
    public int getCount() {
        // The count follows the list passed to setList, which is used as given.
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
