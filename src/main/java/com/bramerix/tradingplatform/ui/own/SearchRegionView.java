/*
 * Drives a two-pane picker: a group list and, beside it, the children of the chosen group, both
 * taken from the cloned model's searchList. On build, getGroupSelect picks the group to show and
 * showChildList fills both adapters. Tapping a group moves the single group check and swaps in
 * that group's child list. Tapping a child clears that group's child checks and reports the group
 * and child indexes, with child -1 for the first row. A vBan click reports -1, -1 and oldModel.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SearchRegionOv;

public class SearchRegionView extends BaseView<SearchRegionOv> implements AdapterView.OnItemClickListener, View.OnClickListener {

    private SearchModel model;
    private SearchModel oldModel;
    private SearchCallBack callBack;

    /**
     * group indexes model.searchList; child indexes that group's searchList and is one less than
     * the tapped child row.
     */
    private int group;
    private int child;
    private int tag;

    public SearchRegionView(Context context, SearchModel model) {
        super(context);
        this.oldModel = model;
        LogUtil.e("cl", "list====>" + model);
        this.model = CloneDateUtils.clone(model);

        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        group = getGroupSelect();
        showChildList(group);

    }

    @Override
    protected void onBindListener() {
        vu.lvGroup.setOnItemClickListener(this);
        vu.lvChild.setOnItemClickListener(this);
        vu.vBan.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return SearchRegionOv.class;
    }

    @Override
    public void onClick(View v) {
        if (null != callBack) {
            callBack.onSearchCallBack(tag, -1, -1, oldModel);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_group:
                // Clears the top-level flag, every checked group and the checked children of those
                // groups before the tapped group is checked.
                clearAllSelect();

                /*刷新界面*/
                group = position;
                model.searchList.get(group).setCheck(true);
                showChildList(group);
                break;
            case R.id.lv_child:
                // the first child row stands for the whole group
                child = position - 1;
                clearChildSelect();

                // Example: tapping row 3 gives child 2, which checks the group's third option; row
                // 0 gives child -1 and leaves every option of the group unchecked.
                if (position != 0) {
                    model.setCheck(true);
                    model.searchList.get(group).searchList.get(child).setCheck(true);
                    if (null != callBack) {
                        callBack.onSearchCallBack(tag, group, child, model);
                    }
                } else {
                    if (null != callBack) {
                        callBack.onSearchCallBack(tag, group, -1, model);
                    }
                }
                break;
        }
    }

    /**
     * Returns the index of the last checked group, or 0 when none is checked, and leaves only that
     * group checked if the list is non-empty. Example: checks on groups 1 and 3 end with only
     * group 3 checked, and 3 is returned.
     */
    private int getGroupSelect() {
        int group = 0;
        for (int i = 0; i < model.searchList.size(); i++) {
            if (model.searchList.get(i).isCheck()) {
                model.searchList.get(i).setCheck(false);
                group = i;
            }
        }
        if (model.searchList.size() > 0) {
            model.searchList.get(group).setCheck(true);
        }
        return group;
    }


    private void showChildList(int group) {
        vu.groupAdapter.setList(model.searchList);
        vu.childAdapter.setList(model.searchList.get(group).searchList);
    }

    private void clearAllSelect() {
        model.setCheck(false);
        for (SearchModel searchModel : model.searchList) {
            if (searchModel.isCheck()) {
                for (SearchModel model : searchModel.searchList) {
                    if (model.isCheck()) {
                        model.setCheck(false);
                    }
                }
                searchModel.setCheck(false);
            }
        }
    }

    private void clearChildSelect() {
        model.setCheck(false);
        for (SearchModel model : this.model.searchList.get(group).searchList) {
            if (model.isCheck()) {
                model.setCheck(false);
            }
        }
    }

    public void setCallBack(SearchCallBack callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    public interface SearchCallBack {
        void onSearchCallBack(int selectFrom, int group, int child, SearchModel list);
    }
}
