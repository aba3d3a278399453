/*
 * Shows an upgrade prompt whose buttons do nothing themselves: confirm and close post messages 0
 * and 1 to the Handler given by the caller, which decides what happens. The caller drives the
 * dialog through the setters, switching the confirm button between its ready and in-progress looks
 * and feeding download progress to the bar.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.OnProgressBarListener;
import com.bramerix.tradingplatform.models.UpGradeModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.UpGradeView;

public class UpGradeDialog extends BaseDialog<UpGradeView> implements View.OnClickListener, OnProgressBarListener {
    private Handler handler;

    public UpGradeDialog(Context context, Handler handler) {
        super(context, R.style.Dialog);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void initListener() {
        vu.tvConfirm.setOnClickListener(this);
        vu.ivClose.setOnClickListener(this);
        vu.bar.setOnProgressBarListener(this);
    }

    @Override
    protected void onBindVu() {
        // Uses 0.7 and 0.3 as the first two arguments where the full-screen dialogs pass 1.0; the
        // close icon comes from the value stored in shared preferences.
        setAttributes(0.7, 0.3, 1005);
        ImageNetUtil.setImage(context,vu.ivClose,sp.getValue(SharedPreferencesUtil.Icon_CloseBlack));
    }

    @Override
    protected Class getVuClass() {
        return UpGradeView.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://升级
                handler.sendEmptyMessage(0);
                break;
            case R.id.iv_close://关闭
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * setTitle, setConfirm, setContent and setUpClickable dereference vu without a check, so they
     * must be called only after the view is bound.
     */
    public void setTitle(String title) {
        vu.setTitle(title);
    }

    public void setConfirm(String confirm) {
        vu.setConfirm(confirm);
    }

    public void setContent(UpGradeModel model) {
        vu.setContent(model);
    }

    /**
     * false makes the button unclickable with the gray 升级中 style; true restores the clickable
     * green 立即升级 style.
     */
    public void setUpClickable(boolean isClickable) {
        vu.tvConfirm.setClickable(isClickable);
        if (isClickable) {
            vu.tvConfirm.setText("立即升级");
            vu.tvConfirm.setBackgroundResource(R.drawable.button_green);
            vu.tvConfirm.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            vu.tvConfirm.setText("升级中");
            vu.tvConfirm.setBackgroundResource(R.drawable.button_gray);
            vu.tvConfirm.setTextColor(context.getResources().getColor(R.color.greyText));
        }
    }

    /**
     * Unlike the setters above, this ignores calls made before the view exists, and it makes the
     * bar visible on the first call.
     */
    public void setProgress(int progress) {
        if (vu != null) {
            if (vu.bar.getVisibility() != View.VISIBLE) {
                vu.bar.setVisibility(View.VISIBLE);
            }
            vu.setProgress(progress);
        }
    }

    @Override
    public void onProgressChange(int max, int progress) {

    }


}
