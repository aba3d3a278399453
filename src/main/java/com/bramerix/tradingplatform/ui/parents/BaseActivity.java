package com.bramerix.tradingplatform.ui.parents;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bramerix.tradingplatform.AppContext;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Parent of every screen: makes the screen's view holder from getVuClass, shows its layout, then
 * lets the screen wire its listeners (onBindListener) before it fills the views (onBindVu), so
 * that a first selection made while filling already reaches the screen. vu is null again once
 * the screen is destroyed.
 */
public abstract class BaseActivity<V extends ViewUI> extends Activity {

    protected V vu;
    protected EventBus bus = EventBus.getDefault();
    protected SharedPreferencesUtil sp;
    protected ToastUtils toastUtils = ToastUtils.getInstance();
    protected AppContext appContext;
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        fragmentManager = getFragmentManager();
        sp = new SharedPreferencesUtil(this);
        try {
            vu = (V) getVuClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        vu.initView(getLayoutInflater(), null);
        setContentView(vu.getView());
        vu.initData();
        vu.initListener();
        onBindListener();
        onBindVu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        afterResume();
    }

    @Override
    protected void onPause() {
        beforePause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        onDestroyVu();
        vu = null;
        super.onDestroy();
    }

    protected abstract void onBindVu();

    protected abstract void onBindListener();

    protected abstract Class getVuClass();

    public void afterResume() {
    }

    public void beforePause() {
    }

    public void onDestroyVu() {
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        open(context, cls, bundle);
    }

    /**
     * Opens cls with the bundle under "BUNDLE_NAME", where every screen reads its extras.
     */
    static void open(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("BUNDLE_NAME", bundle);
        }
        context.startActivity(intent);
    }
}
