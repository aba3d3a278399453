/*
 * Builds the message list screen: a search bar with back and state icons, a tab title, a sort icon
 * and a pull-to-refresh list of NewsModel rows shown through a MessageAdapter. initView binds the
 * widgets. initData loads the icons, sets the hint, configures the pull frame and creates the
 * adapter, so both must run before setDate or showView. showView hides parts of the header
 * depending on a numeric status.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.MessageAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomSearchTab;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusMessageFu implements ViewUI {

    View view;
    private MessageAdapter adapter;
    public CustomSearchTab title;
    public ImageView ivSort;

    public PtrFrameLayout ptr;
    public ListView lvDate;


    public EditText etSearch;
    public FrameLayout frameHome;
    public TextView tvState;
    public ImageView ivBack;
    public ImageView ivState;

    public FocusMessageFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching it to viewGroup; the caller attaches the result
        // of getView.
        view = inflater.inflate(R.layout.fragment_focus_message, viewGroup, false);
        title = (CustomSearchTab) view.findViewById(R.id.cst_title);
        ivSort = (ImageView) view.findViewById(R.id.iv_sort);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        frameHome = (FrameLayout) view.findViewById(R.id.frame_home);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        ivState = (ImageView) view.findViewById(R.id.iv_state);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        // The icons are not bundled; their sources are read from preferences under Icon_BackBlack
        // and Icon_SearchOff and loaded by ImageNetUtil.
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ImageNetUtil.setImage(view.getContext(), ivState, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_SearchOff));
        // Placeholder asking the user to enter a search keyword.
        etSearch.setHint("请输入搜索关键字");
        // The library divides finger movement by 1.7 and triggers a refresh at 1.2 times the
        // header height, for example a 120px pull on a 100px header.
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
        // BOTH enables refreshing from the top and loading from the bottom of the list.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        // setDate depends on this adapter, so it cannot be called before initData.
        adapter = new MessageAdapter();
        lvDate.setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<NewsModel> list) {
        adapter.setList(list);
    }

    /**
     * Status 100 hides the state icon, the state text and the tab title, and status 401 hides only
     * the title. Any other status changes nothing. Nothing here makes the views visible again, so
     * once a view is hidden it stays hidden.
     */
    public void showView(int status) {
        switch (status) {
            case 100:
                ivState.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                break;
            case 401:
                title.setVisibility(View.GONE);
                break;

        }
    }
}
