/*
 * Edits a two-level filter in which each entry of serch.searchList is a group holding its own
 * option list. Adapter taps toggle one option, either as a radio choice or as an independent
 * checkbox, and then redraw only that group's row. Reset clears every option and confirm
 * recomputes the top-level check flag, and both report success. A vBan click reports failure. All
 * edits apply to the object returned by CloneDateUtils.clone, and that object is what goes back
 * through SearchCallBack with the tag from setCallBack.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SearchMoreOv;

public class SearchMoreView extends BaseView<SearchMoreOv> implements View.OnClickListener {

    private SearchModel serch;
    private SearchCallBack callBack;
    private int tag;

    public SearchMoreView(Context context, SearchModel serch) {
        super(context);
        // Assigned before onBindVu runs, so onBindVu reads the cloned model instead of a null
        // field.
        this.serch = CloneDateUtils.clone(serch);
        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        vu.setDate(this.serch.searchList);
    }

    @Override
    protected void onBindListener() {
        vu.btnReset.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.vBan.setOnClickListener(this);

        // from is the group index and position is the option index inside that group; data is not
        // read.
        vu.adapter.setCallBack(new FromCallBack<Object>() {
            @Override
            public void fromExecute(int from, int position, Object data) {
                // groups of type 1022 allow only one selection
                if (1022 == serch.searchList.get(from).getType()) {
                    singleSelect(from, position);
                } else {
                    complexSelect(from, position);
                }
                // Redrawing row from alone is enough because both selection paths change options
                // only in that one group.
                vu.adapter.notifyItemChanged(from);
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return SearchMoreOv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                cleanSelect();
                if (null != callBack) {
                    callBack.onSearchCallBack(tag, true, serch);
                }
                break;
            case R.id.btn_confirm:
                isExistenceSelect();
                if (null != callBack) {
                    callBack.onSearchCallBack(tag, true, serch);
                }
                break;
            case R.id.v_ban:
                if (null != callBack) {
                    callBack.onSearchCallBack(tag, false, serch);
                }
                break;
        }
    }

    /**
     * Toggles the tapped option and unchecks its siblings, so a group holds zero or one checked
     * option, and tapping the checked option again empties the group. Example: options [on, off,
     * off] with a tap on index 2 become [off, off, on].
     */
    private void singleSelect(int selectFrom, int selectIndex) {//单选
        for (int i = 0; i < this.serch.searchList.get(selectFrom).searchList.size(); i++) {
            if (selectIndex == i) {
                serch.searchList.get(selectFrom).searchList.get(i).setCheck(!serch.searchList.get(selectFrom).searchList.get(i).isCheck());
            } else {
                serch.searchList.get(selectFrom).searchList.get(i).setCheck(false);
            }
        }
    }

    private void complexSelect(int selectFrom, int selectIndex) {//复选
        serch.searchList.get(selectFrom).searchList.get(selectIndex).setCheck(!serch.searchList.get(selectFrom).searchList.get(selectIndex).isCheck());
    }


    /**
     * Unchecks every option in every group and clears the top-level flag; the groups' own check
     * flags are not touched.
     */
    private void cleanSelect() {
        serch.setCheck(false);
        for (SearchModel searchModel : serch.searchList) {
            for (SearchModel model : searchModel.searchList) {
                if (model.isCheck()) {
                    model.setCheck(false);
                }
            }
        }
    }

    /**
     * Sets the top-level flag true when at least one option in any group is checked and false
     * otherwise, so the receiver can tell whether any filter is active.
     */
    private void isExistenceSelect() {
        serch.setCheck(false);
        for (SearchModel searchModel : serch.searchList) {
            for (SearchModel model : searchModel.searchList) {
                if (model.isCheck()) {
                    serch.setCheck(true);
                }
            }
        }
    }

    public void setCallBack(SearchCallBack callBack, int tag) {
        this.callBack = callBack;
        this.tag = tag;
    }

    public interface SearchCallBack {
        void onSearchCallBack(int selectFrom, boolean success, SearchModel searchModel);
    }
}
