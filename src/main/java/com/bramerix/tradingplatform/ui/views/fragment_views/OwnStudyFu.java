/*
 * Builds a study screen. initView inflates the layout and looks up the back icon, search box,
 * horizontal title tabs, pull-to-refresh frame and list. initData then styles these widgets and
 * attaches the adapters. initView must run before initData, because initData reads the context
 * from the inflated view, and initData must run before setDate, because studyAdapter is created
 * only there. initListener registers nothing, so the widgets are exposed as public fields for the
 * caller.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.OwnStudyAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerTitleAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 学习
 */

public class OwnStudyFu implements ViewUI{
    /**
     * Root of the inflated layout; it stays null until initView runs, so getView returns null
     * before then.
     */
    View view;
    public ImageView ivBack;
    public EditText etSearch;
    public CustomTabHorizontal cthTitle;
    public PtrFrameLayout ptr;
    public ListView rlvDate;
    public RecyclerTitleAdapter titleAdapter;
    public OwnStudyAdapter studyAdapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the layout is returned unattached and the host adds it to
        // container itself.
        view = inflater.inflate(R.layout.fragment_own_study, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        etSearch = view.findViewById(R.id.et_search);
        cthTitle = view.findViewById(R.id.cth_title);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        rlvDate = view.findViewById(R.id.lv_date);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil spUtil=new SharedPreferencesUtil(view.getContext());
        // The back icon is loaded from a location stored in shared preferences under the
        // Icon_BackBlack key, not from a bundled drawable.
        ImageNetUtil.setImage(view.getContext(),ivBack,spUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));

        LableItemDecoration labelDecoration = new LableItemDecoration(20);
        cthTitle.addItemDecoration(labelDecoration);

        titleAdapter=new RecyclerTitleAdapter(view.getContext());
        titleAdapter.setItemTextColor(R.color.black,R.color.greyTextLess);
        titleAdapter.setItemSelectBg(R.drawable.button_white,R.drawable.button_white);
        // Horizontal and vertical padding of 10 and 5 dp are converted to pixels using the view's
        // context.
        titleAdapter.setItemPadding(ScreenUtil.dp2px(10,view.getContext()),ScreenUtil.dp2px(5,view.getContext()));
        titleAdapter.setItemTextSize(12);
        cthTitle.setAdapter(titleAdapter);

        ptr.setResistance( 1.7f );
        // With a ratio of 1.2, a pull must reach 1.2 times the header height before release
        // triggers a refresh.
        ptr.setRatioOfHeaderHeightToRefresh( 1.2f );
        ptr.setDurationToClose( 200 );
        ptr.setDurationToCloseHeader( 100 );
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView( header);
        ptr.addPtrUIHandler( header );
        PtrRefreshFooter footer=new PtrRefreshFooter(view.getContext());
        ptr.setFooterView( footer);
        ptr.addPtrUIHandler(footer);
        // BOTH enables pulling down at the top for the header and pulling up at the bottom for the
        // footer.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        studyAdapter=new OwnStudyAdapter();
        rlvDate.setAdapter(studyAdapter);
        etSearch.setHint("请输入您感兴趣的内容");
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setDate(List<NewsModel> list,int isLoadMoreOrRefresh){
        studyAdapter.setList(list,isLoadMoreOrRefresh);
    }
}
