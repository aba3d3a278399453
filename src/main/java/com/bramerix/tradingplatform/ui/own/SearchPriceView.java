/*
 * Edits a range filter held on one cloned SearchModel, with the etMin text in key, the etMax text
 * in remark and a checkbox list of preset options in searchList. Option taps toggle and redraw
 * without reporting. Confirm copies the trimmed field text into the model, recomputes the
 * top-level flag and reports success. Reset clears key, remark and every check in the model and
 * reports success. vBan reports failure with the edited copy.
 */
package com.bramerix.tradingplatform.ui.own;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.CloneDateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseView;
import com.bramerix.tradingplatform.ui.views.own_views.SearchPriceOv;

public class SearchPriceView extends BaseView<SearchPriceOv> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SearchModel serch;
    private SearchCallBack callBack;
    private int tag;

    public SearchPriceView(Context context, SearchModel selectList) {
        super(context);
        serch = CloneDateUtils.clone(selectList);
        onBindVu();
    }

    protected void onBindVu() {
        /*初始化数据*/
        vu.etMin.setText(serch.getKey());
        vu.etMax.setText(serch.getRemark());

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
        return SearchPriceOv.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        complexSelect(position);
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
                // The text has to be copied into key and remark before isExistenceSelect runs,
                // because that check reads them. Example: min "100" with max left empty sets key
                // to "100" and remark to "".
                serch.setKey(vu.etMin.getText().toString().trim());
                serch.setRemark(vu.etMax.getText().toString().trim());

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


    private void cleanSelect() {//清空
        serch.setCheck(false);
        serch.setKey("");
        serch.setRemark("");
        for (SearchModel model : this.serch.searchList) {
            if (model.isCheck()) {
                model.setCheck(false);
            }
        }
    }

    private void isExistenceSelect() {//是否存在
        serch.setCheck(false);
        for (SearchModel model : this.serch.searchList) {
            // The flag turns true if this option is checked or either bound is non-empty. Example:
            // with no option checked and key "100", the first pass through the loop sets the flag.
            if (model.isCheck() || (!StringUtils.isEmpty(serch.getKey()) || !StringUtils.isEmpty(serch.getRemark()))) {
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
