/*
 * Renders SearchModel rows, each made of a label and a grid of options built from that row's
 * searchList. Every bind creates a new SearchShowSelectAdapter for the row's CustomGridView,
 * passes on isNet, and installs an item-click listener. A click reports the row position, the
 * option index and the row model to the callback. Both onBindItemHolder overloads perform the same
 * full bind, so payloads are ignored. Data is handed to BaseRecyclerViewAdapter through
 * setDataList and read back from mDataList.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.ViewHolder;
import com.bramerix.tradingplatform.ui.parents.BaseRecyclerViewAdapter;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class SearchMoreAdapter extends BaseRecyclerViewAdapter<SearchModel> {

    private int layoutID = R.layout.item_search_more;
    private FromCallBack<Object> callBack;
    /**
     * Forwarded to each inner grid adapter when a row is bound, so a change affects only rows
     * bound afterwards.
     */
    private boolean isNet = false;

    public SearchMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }

    public void setList(List<SearchModel> list) {
        // Storage is delegated to the base class, and showDate reads it back through mDataList.
        super.setDataList(list);
    }

    /**
     * 判断是否为网络配置，默认不是
     */
    public void isNetConfig(boolean isNet) {
        this.isNet = isNet;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        View view = getShowView(holder);
        showDate(view, position);
    }

    private void showDate(View view, int position) {
        SearchModel model = mDataList.get(position);
        showItemDate(view, model, position);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // The payloads are ignored, and the row is rebuilt exactly as in the other overload.
        View view = getShowView(holder);
        showDate(view, position);
    }

    private View getShowView(SuperViewHolder holder) {
        return holder.getView(R.id.item_more);
    }

    private void showItemDate(View itemView, final SearchModel model, final int count) {
        //左侧字段名
        TextView tvItem = ViewHolder.get(itemView, R.id.tv_item);
        //筛选项展示
        CustomGridView gridView = ViewHolder.get(itemView, R.id.cgv_date);
        tvItem.setText(StringUtils.showText(model.getValue()));
        // A new inner adapter is created on every bind, replacing the grid's previous adapter and
        // listener.
        final SearchShowSelectAdapter adapter = new SearchShowSelectAdapter();
        // The flag is set before setList so the first bind of the grid already uses the chosen
        // color mode.
        adapter.isNetConfig(isNet);
        gridView.setAdapter(adapter);
        adapter.setList(model.searchList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (callBack != null) {
                    // The row position goes in the first argument and the option index in the
                    // second. For example, the third option in row 2 gives fromExecute(2, 2,
                    // model).
                    callBack.fromExecute(count, i, model);
                }
            }
        });

    }

    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
