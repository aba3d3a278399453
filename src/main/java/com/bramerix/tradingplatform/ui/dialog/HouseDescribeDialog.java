/*
 * Full-screen dialog where the user enters a text description, or only views it when isEdit is
 * false, and hands the confirmed text to the caller's Handler. onBindVu applies the read-only
 * mode, and onClick handles the back, cancel and confirm buttons. A confirmed text is posted as a
 * Message with what 0 and the text in obj. The dialog stays open after sending. The public setters
 * write the title, hint, existing text and remark straight into the bound view fields.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.HouseDescribeDv;

public class HouseDescribeDialog extends BaseDialog<HouseDescribeDv>implements View.OnClickListener{
    private boolean isEdit=true;
    private Handler handler;
    public HouseDescribeDialog(Context context,Handler handler,boolean isEdit) {
        super(context);
        this.handler=handler;
        this.isEdit=isEdit;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnCancel.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0,1.0, 1005);
        // In read-only mode the field cannot take focus and both action buttons are hidden, which
        // leaves only the back icon to close the dialog.
        if (!isEdit){
            vu.etDescribe.setFocusable(false);
            vu.btnCancel.setVisibility(View.GONE);
            vu.btnConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class getVuClass() {
        return HouseDescribeDv.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.btn_cancel:
                // Cancel only clears the field and keeps the dialog open.
                vu.etDescribe.setText("");
                break;
            case R.id.btn_confirm:
                String describe=vu.etDescribe.getText().toString();
                // The trimmed text is used only for the emptiness check. A blank-only entry is
                // rejected with a toast, but valid text is sent untrimmed.
                if (StringUtils.isEmpty(describe.trim())){
                    toastUtils.showToast(context,"请输入内容");
                    return;
                }
                // The receiving Handler gets what 0 with the text in obj. Nothing here dismisses
                // the dialog, so the caller decides when to close it.
                Message msg=new Message();
                msg.what=0;
                msg.obj=describe;
                handler.sendMessage(msg);
                break;
        }
    }

    public void setTitle(String title){
        vu.tvTitle.setText(title);
    }
    public void setHint(String hind){
        vu.etDescribe.setHint(hind);
    }

    public void setDescribe(String describe) {
        vu.etDescribe.setText(describe);
    }

    public void setRemark(String remarkTitle, String remark) {
        vu.tvRemarkTitle.setText(remarkTitle);
        vu.tvRemark.setText(remark);
    }
}
