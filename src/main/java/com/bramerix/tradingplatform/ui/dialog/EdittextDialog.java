/*
 * A dialog with an optional title, an editable remark field and a confirm button. Confirming with
 * text that is non-empty after trimming passes the untrimmed text, code 3017 and the tag to the
 * callback, then closes the dialog. Empty input shows a toast and keeps the dialog open. The close
 * icon dismisses without calling back. setRemark and setMaxSize use vu directly, so the view must
 * already be bound when they are called.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.EdittextDv;

public class EdittextDialog extends BaseDialog<EdittextDv> implements View.OnClickListener {
    private String title, on;
    private FromCallBack<Object> callBack;

    /**
     * Returned unchanged with the text, letting one callback tell several of these dialogs apart.
     */
    private int tag;

    public EdittextDialog(Context context, String title, String on, FromCallBack<Object> callBack, int tag) {
        super(context, R.style.Dialog);
        this.title = title;
        this.on = on;
        this.tag = tag;
        this.callBack = callBack;
    }


    @Override
    protected void initListener() {
        vu.tvOn.setOnClickListener(this);
        vu.ivClose.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        // Touching outside also closes the dialog without a callback.
        setAttributes(0.90, 0.45, 1005);
        this.setCanceledOnTouchOutside(true);
        // Only null hides the title; an empty string keeps it visible.
        if (title == null) {
            vu.tvTitle.setVisibility(View.GONE);
        } else {
            vu.tvTitle.setVisibility(View.VISIBLE);
            vu.tvTitle.setText(StringUtils.showText(title));
        }
        vu.tvOn.setText(StringUtils.showText(on));
    }

    public void setRemark(String content) {
        vu.tvRemark.setText(content);
    }

    /**
     * Replaces any filters on the field with a single length limit of count characters.
     */
    public void setMaxSize(int count) {
        InputFilter[] filters = {new InputFilter.LengthFilter(count)};
        vu.tvRemark.setFilters(filters);
    }

    @Override
    protected Class getVuClass() {
        return EdittextDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_on:
                // Whitespace-only input counts as empty, but the text sent on keeps its spaces: "
                // ab " is delivered as "  ab ".
                if (StringUtils.isEmpty(vu.tvRemark.getText().toString().trim())) {
                    toastUtils.showToast(context, "请输入内容");
                    return;
                }
                if (callBack != null) {
                    callBack.fromExecute(3017, tag, vu.tvRemark.getText().toString());
                }
                // falls through: confirming also closes the dialog
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
