/*
 * Builds each fragment's view from a ViewUI holder. onCreateView makes the holder from getVuClass,
 * inflates it into the container, calls onBindListener before onBindVu and returns the holder's
 * view, and onDestroyView clears the holder. The resume, pause and destroy hooks are empty for
 * subclasses to override, and both startActivity overloads go through BaseActivity.open.
 */
package com.bramerix.tradingplatform.ui.parents;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.AppContext;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Parent of every fragment, built like BaseActivity: the view holder is made with the fragment's
 * view and dropped with it.
 */
public abstract class BaseFragment<V extends ViewUI> extends Fragment {

    protected V vu;
    protected EventBus bus = EventBus.getDefault();
    protected SharedPreferencesUtil sp;
    protected ToastUtils toastUtils = ToastUtils.getInstance();
    protected AppContext appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity's application must be an AppContext, or this cast fails.
        appContext = (AppContext) getActivity().getApplication();
        sp = new SharedPreferencesUtil(getActivity());
        try {
            vu = (V) getVuClass().newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        vu.initView(inflater, container);
        vu.initData();
        vu.initListener();
        // Wired before onBindVu, so a first value set while filling already reaches the fragment.
        onBindListener();
        onBindVu();
        return vu.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        afterResume();
    }

    @Override
    public void onPause() {
        beforePause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        onDestroyVu();
        // A fragment kept on the back stack outlives its view; vu stays null until the next
        // onCreateView builds a new holder.
        vu = null;
        super.onDestroyView();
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
        BaseActivity.open(context, cls, bundle);
    }
}
