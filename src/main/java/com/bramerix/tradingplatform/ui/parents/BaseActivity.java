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
 * lets the screen fill it (onBindVu) and wire its clicks (onBindListener). vu is null again once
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
        onBindVu();
        onBindListener();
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
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
