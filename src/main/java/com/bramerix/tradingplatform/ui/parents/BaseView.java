package com.bramerix.tradingplatform.ui.parents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bramerix.tradingplatform.interfaces.ViewUI;

/**
 * Parent of the search and sort panels: a layout that holds its view holder's view, so a screen
 * can add the panel over its list. The subclass fills the holder itself once its own fields are
 * set.
 */
public abstract class BaseView<V extends ViewUI> extends FrameLayout {

    protected V vu;
    protected Context context;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        try {
            vu = (V) getVuClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        vu.initView(LayoutInflater.from(context), this);
        addView(vu.getView());
        vu.initData();
        vu.initListener();
        onBindListener();
    }

    protected abstract void onBindListener();

    protected abstract Class getVuClass();
}
