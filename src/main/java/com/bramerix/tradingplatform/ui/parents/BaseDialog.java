/*
 * Builds a dialog around a ViewUI holder. The constructors keep the context and a preferences
 * helper. onCreate makes the holder from getVuClass, sets its view as content and calls
 * initListener before onBindVu, and onStop hands clean-up to onDestroyVu. setAttributes sizes and
 * places the window from shares of the screen, and startActivity opens screens through
 * BaseActivity.open with the stored context.
 */
package com.bramerix.tradingplatform.ui.parents;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.ToastUtils;
import com.bramerix.tradingplatform.values.StaticValues;

import org.greenrobot.eventbus.EventBus;

/**
 * Parent of the app's dialogs: the view holder is made when the dialog is first shown, so vu
 * exists once show() has returned. onDestroyVu runs each time the dialog closes.
 */
public abstract class BaseDialog<V extends ViewUI> extends Dialog {

    protected V vu;
    /**
     * Kept for the screen metrics in setAttributes and as the launch context in startActivity.
     */
    protected Context context;
    protected EventBus bus = EventBus.getDefault();
    protected SharedPreferencesUtil sp;
    protected ToastUtils toastUtils = ToastUtils.getInstance();

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        sp = new SharedPreferencesUtil(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        sp = new SharedPreferencesUtil(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getVuClass must name a class with a reachable no-argument constructor; otherwise the
        // failure surfaces as an IllegalStateException.
        try {
            vu = (V) getVuClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        vu.initView(getLayoutInflater(), null);
        setContentView(vu.getView());
        vu.initData();
        vu.initListener();
        // Listeners are wired before onBindVu fills the views, so changes made while filling
        // already reach them.
        initListener();
        onBindVu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onDestroyVu();
    }

    protected abstract void onBindVu();

    protected abstract void initListener();

    protected abstract Class getVuClass();

    public void onDestroyVu() {
    }

    /**
     * Width and height as shares of the screen; gravity is one of StaticValues.DIALOG_*.
     */
    public void setAttributes(double width, double height, int gravity) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: height 0.5 on a screen 1920 pixels high gives (int) 960.0 = 960 pixels;
        // fractions are cut, not rounded.
        setAttributes(width, (int) (metrics.heightPixels * height), gravity);
    }

    /**
     * Width as a share of the screen, height as the content needs.
     */
    public void setAttributes(double width, int gravity) {
        // WRAP_CONTENT goes through as the height value, so the private overload sets it on the
        // window unchanged.
        setAttributes(width, WindowManager.LayoutParams.WRAP_CONTENT, gravity);
    }

    private void setAttributes(double width, int heightPixels, int gravity) {
        Window window = getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // With width 0.8 on a screen 1080 pixels wide this is 864 pixels.
        params.width = (int) (metrics.widthPixels * width);
        params.height = heightPixels;
        switch (gravity) {
            case StaticValues.DIALOG_UP:
                params.gravity = Gravity.TOP;
                break;
            case StaticValues.DIALOG_DOWN:
                params.gravity = Gravity.BOTTOM;
                break;
            case StaticValues.DIALOG_LEFT:
                params.gravity = Gravity.LEFT;
                break;
            case StaticValues.DIALOG_RIGHT:
                params.gravity = Gravity.RIGHT;
                break;
            // Any gravity value other than the four constants centres the dialog.
            default:
                params.gravity = Gravity.CENTER;
                break;
        }
        window.setAttributes(params);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        BaseActivity.open(context, cls, bundle);
    }
}
