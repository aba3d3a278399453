/*
 * Shows one of three lists, follow-ups, reports or messages, chosen by a type code fixed in the
 * constructor. Each setter swaps in a new list and refreshes the view. getCount, getItem and
 * onBindListItemVu all switch on the same code, so only the matching list is ever read. Row clicks
 * go to an optional callback with the event code 3029, the type and the row position.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.HouseDetailsItemVu;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailsItemAdapter extends BaseParentAdapter<HouseDetailsItemVu>
        implements AdapterView.OnItemClickListener {
    /**
     * Stays null until setCallBack runs; clicks before then are dropped.
     */
    private FromCallBack<Object> callBack;
    // List shown: 1008 follow-ups, 1010 reports, 1011 messages
    private int type;
    /**
     * Lists start empty, so getCount gives 0 until a setter supplies data.
     */
    private List<FollowingModel> followList = new ArrayList<>();
    private List<ReportModel> reportList = new ArrayList<>();
    private List<NewsModel> messageList = new ArrayList<>();

    public HouseDetailsItemAdapter(int type) {
        this.type = type;
    }

    public void setFollowList(List<FollowingModel> followList) {
        this.followList = followList;
        this.notifyDataSetChanged();
    }

    public void setReportList(List<ReportModel> reportList) {
        this.reportList = reportList;
        this.notifyDataSetChanged();
    }

    public void setMessageList(List<NewsModel> messageList) {
        this.messageList = messageList;
        this.notifyDataSetChanged();
    }

    @Override
    protected void onBindClickListener(int position) {

    }

    @Override
    protected void onBindListItemVu(int position) {
        // Positions come from getCount on the same list, which keeps each get in range.
        switch (type) {
            case 1008:
                vu.setFollowDate(followList.get(position));
                break;
            case 1010:
                vu.setReportDate(reportList.get(position));
                break;
            case 1011:
                vu.setMessageDate(messageList.get(position));
                break;

        }
    }

    @Override
    protected Class getVuClass() {
        return HouseDetailsItemVu.class;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A type outside the three codes gives 0 rows, so no row is ever bound for it.
        switch (type) {
            case 1008:
                count = followList.size();
                break;
            case 1010:
                count = reportList.size();
                break;
            case 1011:
                count = messageList.size();
                break;

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // An unknown type returns null.
        switch (type) {
            case 1008:
                object = followList.get(position);
                break;
            case 1010:
                object = reportList.get(position);
                break;
            case 1011:
                object = messageList.get(position);
                break;

        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it is not stable when a list is replaced.
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is passed along so one receiver can tell which list the clicked position
        // belongs to.
        if (callBack != null)
            callBack.fromExecute(3029, type, position);
    }

    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
