/*
 * Inflates a house list screen with a selectable title bar and a pull-to-refresh list, and fills
 * the list through a HouseAdapter. The required order is initView, then initData, then setDate.
 * initData reads the views found by initView and creates the adapter that setDate forwards rows
 * to. The pull frame uses the same resistance, trigger ratio, close timings, custom header and
 * footer, and two-way mode as the comment screen.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.ui.adapters.HouseAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;
import com.bramerix.tradingplatform.ui.views.custom.TitleSelectView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusExamineFu implements ViewUI {

    View view;

    public ListView lvDate;
    public TitleSelectView title;

    private HouseAdapter adapter;

    public PtrFrameLayout ptr;

    public FocusExamineFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The returned view is not attached to viewGroup; the caller adds it using getView.
        view = inflater.inflate(R.layout.fragment_focus_examine, viewGroup, false);
        title = (TitleSelectView) view.findViewById(R.id.tsv_title);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);

        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        // The header and footer are each both the drawn view and a state listener, so they must be
        // registered both ways to animate.
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter frooter = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(frooter);
        ptr.addPtrUIHandler(frooter);
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        // The adapter only exists after initData, so setDate must not run earlier.
        adapter = new HouseAdapter();
        lvDate.setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<HouseModel> list, int status) {
        adapter.setList(list);
    }
}
