/*
 * Builds a searchable report list. initView finds the header icons, search box, state filter texts
 * and pull-to-refresh list. initData loads two header icons from stored locations and configures
 * the frame and adapter, and showView adjusts the header widgets for a given key. showView must
 * run after initData, because initData sets the search hint that key 100 replaces; setList needs
 * the adapter that initData creates.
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
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.ReportAdapter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ReportFu implements ViewUI {
    View view;
    public ImageView ivBack,ivAdd,ivState;
    public EditText etSearch;
    public FrameLayout frameHome;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    /**
     * tvAll, tvOn and tvOff are looked up but given no text, state or listener here.
     */
    public TextView tvState,tvAll,tvOn,tvOff;
    private ReportAdapter adapter;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_report, container, false);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        ivAdd=view.findViewById(R.id.iv_add);
        ivBack=view.findViewById(R.id.iv_back);
        etSearch=view.findViewById(R.id.et_search);
        frameHome=view.findViewById(R.id.frame_home);
        tvState=view.findViewById(R.id.tv_state);
        ivState=view.findViewById(R.id.iv_state);

        tvAll=view.findViewById(R.id.tv_all);
        tvOn=view.findViewById(R.id.tv_on);
        tvOff=view.findViewById(R.id.tv_off);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil spUtil=new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(),ivBack,spUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // ivState gets its icon from the Icon_SearchOff preference even when showView later hides
        // it.
        ImageNetUtil.setImage(view.getContext(),ivState,spUtil.getValue(SharedPreferencesUtil.Icon_SearchOff));
        etSearch.setHint("请输入搜索关键字");

        ptr.setResistance( 1.7f );
        ptr.setRatioOfHeaderHeightToRefresh( 1.2f );
        ptr.setDurationToClose( 200 );
        ptr.setDurationToCloseHeader( 100 );
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView( header);
        ptr.addPtrUIHandler( header );
        PtrRefreshFooter footer=new PtrRefreshFooter(view.getContext());
        ptr.setFooterView( footer);
        ptr.addPtrUIHandler(footer);
        // BOTH enables refreshing by pulling down and loading by pulling up, each with its own
        // registered indicator.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        adapter=new ReportAdapter();
        lvDate.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setList(List<ReportModel> list){
        adapter.setList(list);
    }

    // Adjusts the header controls to the module key the screen was opened for
    public void showView(int Key) {
        // Keys 9, 402 and 501 only hide the add icon; any key without a case leaves every widget
        // as initData set it.
        switch (Key){
            case 9:
                ivAdd.setVisibility(View.GONE);
                break;
            case 402:
                ivAdd.setVisibility(View.GONE);
                break;
            case 501:
                ivAdd.setVisibility(View.GONE);
                break;
            // Key 100 is the only case that shows the add icon; it also hides the state icon and
            // text and swaps the search hint for one asking for a customer name or phone number.
            case 100:
                ivAdd.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                etSearch.setHint("请输入客户姓名或手机号");
                break;
        }
    }
}
