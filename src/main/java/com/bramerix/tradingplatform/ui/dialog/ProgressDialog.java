/*
 * Modal dialog built on the dialog_progress layout and kept as one static instance. getInstance
 * closes and forgets any current instance before building a new one. Show and dismiss queue their
 * work on a Handler bound to the main looper, so the show and the clearing of the static field run
 * on the UI thread. The static field is cleared once the instance it points to is dismissed.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bramerix.tradingplatform.R;

public class ProgressDialog extends Dialog {

    private static ProgressDialog progress;
    public ImageView progressImg;
    private Context context;
    private AnimationDrawable drawable;
    private Animation animation;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Skips the show when the static instance is gone or already visible, so repeated Show
            // calls don't stack.
            if (progress != null && !progress.isShowing()){
                progress.show();
            }
        }
    };
    private Runnable runDis = new Runnable() {
        @Override
        public void run() {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
                progress = null;
            } else if (progress == ProgressDialog.this) {
                progress = null;
            }
        }
    };

    public static ProgressDialog getInstance(Context context) {
        if (progress != null) {

            if (progress.isShowing()) {
                progress.dismiss();
            }

            progress = null;
        }

        progress = new ProgressDialog(context);
        return progress;
    }

    public ProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将dialog的内容布局设置成自定义的布局文件
        setContentView(R.layout.dialog_progress);
    }

    @Override
    protected void onStart() {
        setCanceledOnTouchOutside(false);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void Show() {
        handler.postDelayed(run, 0);
    }

    public void Dismiss() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The queued runnable runs later, after super.dismiss has already been called, and clears
        // the static field.
        handler.postDelayed(runDis, 0);
        super.dismiss();
    }
}
