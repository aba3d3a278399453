/*
 * Builds the following list screen: a search bar with back and state icons, a pull-to-refresh list
 * backed by a FocusFollowingAdapter, and an add button. initView binds the widgets, and initData
 * styles them and creates the adapter, so both must run before setDate or setShowView. The back
 * and search-off icons are not bundled; they are loaded with ImageNetUtil from values stored in
 * SharedPreferences. setShowView switches widget visibility by a numeric status, starting from the
 * hidden add button set in initData.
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
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.FocusFollowingAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusFollowingFu implements ViewUI {

    View view;

    public EditText etSearch;

    private FocusFollowingAdapter followingAdapter;

    public PtrFrameLayout ptr;
    public ListView lvDate;

    public ImageView ivBack;
    public ImageView ivAdd;
    public ImageView ivState;
    public TextView tvState;

    public FrameLayout frameHome;

    public FocusFollowingFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.fragment_focus_following, viewGroup, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        frameHome = (FrameLayout) view.findViewById(R.id.frame_home);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        ivState = (ImageView) view.findViewById(R.id.iv_state);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The add button starts hidden, so it only appears after setShowView receives 100.
        ivAdd.setVisibility(View.GONE);
        // Placeholder asking the user to enter a search keyword.
        etSearch.setHint("请输入搜索关键字");
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        // The icon sources come from earlier-saved preference values under Icon_BackBlack and
        // Icon_SearchOff, so they must be stored before this screen initialises.
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ImageNetUtil.setImage(view.getContext(), ivState, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_SearchOff));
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
        // Pull from the top to refresh and from the bottom to load, using the custom header and
        // footer registered above.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);


        followingAdapter = new FocusFollowingAdapter();
        lvDate.setAdapter(followingAdapter);
    }

    public View getView() {
        return view;
    }

    public void setDate(List<FollowingModel> list) {
        followingAdapter.setList(list);
    }

    /**
     * Only three statuses change anything: 9 and 502 hide the add button, and 100 shows it while
     * hiding the state text and icon. Any other value, such as 404, leaves every widget as it was.
     * The state views are never made visible again here, so after a 100 they stay hidden.
     */
    public void setShowView(int status) {
        switch (status) {
            case 9: {
                ivAdd.setVisibility(View.GONE);
                break;
            }
            case 100: {
                ivAdd.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
                break;
            }
            case 502: {
                ivAdd.setVisibility(View.GONE);
                break;
            }
        }
    }
}
