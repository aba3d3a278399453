/*
 * Inflates the comment screen, binds its pull-to-refresh frame, list and add button, and shows
 * CommentModel rows through a CommentAdapter. Call initView first, because initData reads view and
 * ptr. Call initData next, because it creates the adapter that setDate writes to; calling setDate
 * before initData throws a NullPointerException.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.ui.adapters.CommentAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CommentFu implements ViewUI {

    View view;
    private CommentAdapter commentAdapter;
    public PtrFrameLayout ptr;

    public ListView lvDate;
    public ImageView ivAdd;

    public CommentFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must
        // attach the view returned by getView.
        view = inflater.inflate(R.layout.fragment_comment, viewGroup, false);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // The library divides finger movement by the resistance, so a 170px drag moves the content
        // about 100px; a refresh fires once the pull reaches 1.2 times the header height.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);

        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        // Registering the header as a UI handler is what feeds it pull and refresh state;
        // setHeaderView alone only places it.
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter frooter = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(frooter);
        ptr.addPtrUIHandler(frooter);
        // BOTH enables refreshing by pulling from the top and loading by pulling from the bottom.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        commentAdapter = new CommentAdapter();
        lvDate.setAdapter(commentAdapter);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<CommentModel> list, FromCallBack<Object> clickListener) {
        commentAdapter.setList(list, clickListener);
    }
}
