/*
 * Edits a checkbox list whose title comes from the model's value and whose data is the result of
 * CloneDateUtils.clone. Taps toggle one option and redraw the whole list without reporting
 * anything. Reset unchecks everything and confirm recomputes the top-level flag, and both report
 * success with the edited model and the tag from setCallBack. A vBan click reports failure with
 * that same model.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SearchTypeOv;

public class SearchTypeView extends BaseView<SearchTypeOv> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchModel serch;
    private SearchCallBack callBack;
    private int tag;

    public SearchTypeView(Context context, SearchModel selectList) {
        super(context);
        // Assigned before onBindVu, so the title and the list both come from the copy.
        serch = CloneDateUtils.clone(selectList);
        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        vu.tvTitle.setText(serch.getValue());
        vu.setDate(serch.searchList);
    }

    @Override
    protected void onBindListener() {
        vu.btnReset.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.vBan.setOnClickListener(this);

        vu.cgvDate.setOnItemClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return SearchTypeOv.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        complexSelect(position);
        // The full list goes to setDate again after every toggle so the grid shows the new state.
        vu.setDate(this.serch.searchList);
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

    private void complexSelect(int selectIndex) {//复选
        serch.searchList.get(selectIndex).setCheck(!serch.searchList.get(selectIndex).isCheck());
    }


    /**
     * The top-level flag is reset along with the options, so after reset the receiver sees no
     * active filter.
     */
    private void cleanSelect() {//清空
        serch.setCheck(false);
        for (SearchModel model : this.serch.searchList) {
            if (model.isCheck()) {
                model.setCheck(false);
            }
        }
    }

    /**
     * The flag ends true when any option is checked and false when none is or the list is empty.
     * Example: options [off, on] give true.
     */
    private void isExistenceSelect() {//是否存在
        serch.setCheck(false);
        for (SearchModel model : this.serch.searchList) {
            if (model.isCheck()) {
                serch.setCheck(true);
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
