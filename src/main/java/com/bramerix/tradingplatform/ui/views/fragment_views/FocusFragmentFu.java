/*
 * Hosts a RecyclerView that shows a list of ViewTypeModel entries through a FocusFramentAdapter.
 * Call initView, then initData, which creates the adapter and a LinearLayoutManager (vertical by
 * default). Only after that can setDate and setCallBack be used, since both forward straight to
 * the adapter.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.ui.adapters.FocusFramentAdapter;

import java.util.List;

public class FocusFragmentFu implements ViewUI {
    View view;

    public RecyclerView recyclerView;

    public FocusFramentAdapter adapter;

    public FocusFragmentFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.fragment_focus, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_date);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        // The adapter takes the view's context, so initView must already have inflated the view.
        adapter = new FocusFramentAdapter(view.getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<ViewTypeModel> list) {
        adapter.setList(list);
    }

    /**
     * Forwards the click callback to the adapter; setDate and setCallBack can be called in either
     * order once initData has run.
     */
    public void setCallBack(FromCallBack<Object> clickLinster){
        adapter.setCallBack(clickLinster);
    }
}
