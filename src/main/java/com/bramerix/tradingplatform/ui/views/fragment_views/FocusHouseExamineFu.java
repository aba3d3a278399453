/*
 * Inflates a house inspection list screen with two selectable title bars, one at the top and one
 * above the list, and a pull-to-refresh ListView fed by a HouseAdapter. initView binds the
 * widgets, and initData then creates the adapter and configures the pull frame. Run both before
 * setDate, because it forwards rows to the adapter.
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

public class FocusHouseExamineFu implements ViewUI {

    View view;

    public ListView lvDate;
    public TitleSelectView title;
    public TitleSelectView titleTop;

    /**
     * Public so that callers can reach the adapter directly; it is null until initData runs.
     */
    public HouseAdapter adapter;

    public PtrFrameLayout ptr;

    public FocusHouseExamineFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.fragment_focus_house_examine, viewGroup, false);
        titleTop = (TitleSelectView) view.findViewById(R.id.title_top);
        title = (TitleSelectView) view.findViewById(R.id.title);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        adapter = new HouseAdapter();
        // The adapter is attached before the pull frame is configured here, but the two steps are
        // independent, so their order does not matter.
        lvDate.setAdapter(adapter);

        // A drag of 170px moves the content about 100px, and a refresh triggers at 1.2 times the
        // header height; both close animations are timed in milliseconds.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);

        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter frooter = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(frooter);
        ptr.addPtrUIHandler(frooter);
        // Both ends of the list respond to pulling, through the header and footer registered just
        // above.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<HouseModel> list, int status) {
        adapter.setList(list);
    }

    public void showView(int status) {

    }
}
