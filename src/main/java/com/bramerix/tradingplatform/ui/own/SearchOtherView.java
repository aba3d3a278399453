/*
 * Edits a single-level option list, either as a radio group or, after setComplex(true), as
 * checkboxes. oldSerch keeps the model passed in, while serch holds the result of
 * CloneDateUtils.clone and receives every edit. In radio mode a tap selects an item, recomputes
 * the top-level flag and reports success at once. In checkbox mode taps only toggle and redraw.
 * Dismissing through slBan or vBan reports failure with oldSerch instead of the edited model.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SearchOtherOv;

public class SearchOtherView extends BaseView<SearchOtherOv> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchModel serch;
    private SearchModel oldSerch;
    private SearchCallBack callBack;
    /**
     * False by default, so the list acts as a radio group unless setComplex(true) is called.
     */
    private boolean complex = false;
    private int tag;

    public SearchOtherView(Context context, SearchModel serch) {
        super(context);
        this.oldSerch = serch;
        this.serch = CloneDateUtils.clone(serch);
        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        vu.tvTitle.setText(this.serch.getValue());

        vu.setDate(this.serch.searchList);
    }

    @Override
    protected void onBindListener() {
        vu.btnReset.setOnClickListener(this);
        vu.vBan.setOnClickListener(this);


        vu.slBan.setOnClickListener(this);
        vu.cgvDate.setOnItemClickListener(this);
    }

    /**
     * Takes effect on the next tap; checks already made are not changed.
     */
    public void setComplex(boolean complex) {
        this.complex = complex;
    }

    @Override
    protected Class getVuClass() {
        return SearchOtherOv.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (complex) {//复选
            complexSelect(position);
            // No callback fires in checkbox mode, so the result leaves this view only through
            // reset or dismissal.
            vu.setDate(this.serch.searchList);
        } else {//单选
            oneSelect(position);
            // Because oneSelect always checks the tapped item, the flag is true by the time the
            // callback runs.
            isExistenceSelect();
            vu.setDate(this.serch.searchList);
            if (null != callBack) {
                callBack.onSearchCallBack(tag, true, serch);
            }
        }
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
            case R.id.sl_ban:
            case R.id.v_ban:
                if (null != callBack) {
                    callBack.onSearchCallBack(tag, false, oldSerch);
                }
                break;
        }
    }

    private void complexSelect(int selectIndex) {//复选
        serch.searchList.get(selectIndex).setCheck(!serch.searchList.get(selectIndex).isCheck());
    }

    /**
     * Unlike the checkbox toggle, tapping the item that is already checked keeps it checked.
     */
    private void oneSelect(int selectIndex) {//单选
        for (SearchModel searchModel : this.serch.searchList) {
            if (searchModel.isCheck()) {
                searchModel.setCheck(false);
            }
        }
        serch.searchList.get(selectIndex).setCheck(true);
    }


    private void cleanSelect() {
        serch.setCheck(false);
        for (SearchModel model : this.serch.searchList) {
            if (model.isCheck()) {
                model.setCheck(false);
            }
        }
    }

    private void isExistenceSelect() {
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
