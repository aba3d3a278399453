/*
 * A two-button prompt whose texts come from the constructor. Tapping tvOn reports 1 and tvOff
 * reports -1 through the callback, each with code 3000 and the tag. Neither click dismisses the
 * dialog here. setDate, setTitle and cancelGone adjust text and visibility through vu, so the view
 * must be bound first.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.HintDv;

public class Hintdialog extends BaseDialog<HintDv> implements View.OnClickListener {
    private String on, off;
    private FromCallBack<Integer> callBack;

    /**
     * Returned unchanged with every result so a shared callback can tell prompts apart.
     */
    private int tag;

    public Hintdialog(Context context, String off, String on, int tag) {
        super(context, R.style.Dialog);
        this.off = off;
        this.on = on;
        this.tag = tag;
    }

    @Override
    protected void initListener() {
        vu.tvOn.setOnClickListener(this);
        vu.tvOff.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(0.85, 0.35, 1005);
        // Touching outside cancels without calling the callback.
        this.setCanceledOnTouchOutside(true);
        vu.tvOff.setText(StringUtils.showText(off));
        vu.tvOn.setText(StringUtils.showText(on));
    }

    @Override
    protected Class getVuClass() {
        return HintDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_on:
                // Before setCallBack is called, taps do nothing.
                if (callBack != null) {
                    callBack.fromExecute(3000, tag, 1);
                }
                break;
            case R.id.tv_off:
                if (callBack != null) {
                    callBack.fromExecute(3000, tag, -1);
                }
                break;
        }
    }

    /**
     * Hides the off button and its divider, leaving a single confirm button.
     */
    public void cancelGone() {
        vu.tvOff.setVisibility(View.GONE);
        vu.vLine.setVisibility(View.GONE);
    }

    public void setDate(String title, String remark) {
        // Only null hides the title; the remark passes through StringUtils.showText.
        if (title == null) {
            vu.tvTitle.setVisibility(View.GONE);
        } else {
            vu.tvTitle.setVisibility(View.VISIBLE);
            vu.tvTitle.setText(title);
        }
        vu.tvRemark.setText(StringUtils.showText(remark));
    }

    public void setTitle(String title) {
        // Writes to tvContent, not tvTitle, so it is independent of the title shown by setDate.
        vu.tvContent.setVisibility(View.VISIBLE);
        vu.tvContent.setText(title);
    }

    public void setCallBack(FromCallBack<Integer> callBack) {
        this.callBack = callBack;
    }
}
