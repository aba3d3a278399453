/*
 * Creates a row holder from getVuClass only when the list has no view to recycle and stores it as
 * the view's tag; on reuse it reads the holder back from the tag. Either way it then calls
 * onBindListItemVu and onBindClickListener for that position.
 */
package com.bramerix.tradingplatform.ui.parents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.ToastUtils;

/**
 * Parent of the list adapters: each row view keeps its own view holder, and vu is the holder of
 * the row being bound.
 */
public abstract class BaseParentAdapter<V extends AdapterViewUI> extends BaseAdapter {

    protected V vu;
    protected SharedPreferencesUtil sp;
    protected ToastUtils toastUtils = ToastUtils.getInstance();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Made once, from the first parent's context, since the adapter has no context of its own.
        if (sp == null) {
            sp = new SharedPreferencesUtil(parent.getContext());
        }
        if (convertView == null) {
            try {
                vu = (V) getVuClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            vu.initView(LayoutInflater.from(parent.getContext()), parent);
            vu.initData();
            convertView = vu.getView(position);
            convertView.setTag(vu);
        } else {
            // vu is overwritten on every getView, so subclasses must use it only inside the two
            // bind calls below.
            vu = (V) convertView.getTag();
        }
        onBindListItemVu(position);
        onBindClickListener(position);
        return convertView;
    }

    protected abstract void onBindListItemVu(int position);

    protected void onBindClickListener(int position) {
    }

    protected abstract Class getVuClass();
}
