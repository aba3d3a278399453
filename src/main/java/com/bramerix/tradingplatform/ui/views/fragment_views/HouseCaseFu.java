/*
 * Builds a house case screen: a back button, a search and location bar, a hidden horizontal label
 * row, a search tab, and a list in a pull-to-refresh frame. initView finds the widgets. initData
 * loads icons saved in shared preferences into the location and back buttons, binds a
 * HouseCaseAdapter, sets up the label row, and configures the frame. setMenu, setLable and
 * setAdapterDate feed the search tab, the label adapter and the list adapter, so they need
 * initData to have run first.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.HouseCaseAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomSearchTab;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HouseCaseFu implements ViewUI{
    public ImageView ivBack;
    public LinearLayout linearSearch;
    public TextView tvSearch;
    public LinearLayout linearLocation;
    public ImageView ivLocation;
    public TextView tvLocation;
    public LinearLayout linearLable;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public CustomTabHorizontal cthLable;
    public RecyclerLableSelectAdapter lableAdapter;
    public FrameLayout frameHome;
    public CustomSearchTab csb;
    public ImageView ivSort;

    public HouseCaseAdapter adapter;
    private String Icon_HouseLocation;
    private String Icon_HouseSort;
    View view;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_house_case, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        linearSearch = view.findViewById(R.id.linear_search);
        tvSearch = view.findViewById(R.id.tv_search);
        linearLocation = view.findViewById(R.id.linear_location);
        ivLocation = view.findViewById(R.id.iv_location);
        tvLocation = view.findViewById(R.id.tv_location);
        linearLable = view.findViewById(R.id.linear_lable);
        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        cthLable = view.findViewById(R.id.cth_lable);
        frameHome = view.findViewById(R.id.frame_home);
        csb = view.findViewById(R.id.csb);
        ivSort = view.findViewById(R.id.iv_sort);
    }

    @Override
    public void initData() {
        //获取保存的所有图标
        SharedPreferencesUtil manager = new SharedPreferencesUtil(view.getContext());
        // Reads the saved icon JSON string, parses it, and keeps the menu groups for the houseInfo
        // key; the cast assumes the stored value is a String.
        List<MenuModel> list = AnalysisUtils.IconAnalysis(JsonUtils.getJson((String) manager.getValue(SharedPreferencesUtil.icon_json)), "houseInfo");

        //设置按钮
        for (MenuModel model : list) {
            // Walks every sub-menu of every group; if more than one entry is marked HouseLocation,
            // each match reloads the image and the last one wins.
            for (MenuModel subModel : model.menuList) {
                LogUtil.e("cl", subModel.getText() + "");
                if ("HouseLocation".equals(subModel.getIconMark())) {
                    Icon_HouseLocation = subModel.getIconUnCheck();
                    ImageNetUtil.setImage(view.getContext(), ivLocation, Icon_HouseLocation);
                }
            }
        }

        //设置返回按钮
        String back = (String) manager.getValue(SharedPreferencesUtil.Icon_BackBlack);
        // The back icon comes from its own preference key, not from the parsed menu.
        ImageNetUtil.setImage(view.getContext(), ivBack, back);

        adapter = new HouseCaseAdapter();
        lvDate.setAdapter(adapter);

        //生成横向标签栏
        LableItemDecoration decoration = new LableItemDecoration(20);
        // The decoration is added before the adapter is set, so the first layout of the labels
        // already uses it.
        cthLable.addItemDecoration(decoration);

        // The adapter then gets padding of 8 dp and 3 dp, converted to pixels for this screen's
        // density. It also gets the same white drawable for both background arguments, so the
        // background does not differ between the two cases it styles.
        lableAdapter = new RecyclerLableSelectAdapter(view.getContext());
        //设置标签内部间距
        lableAdapter.setItemPadding(ScreenUtil.dp2px(8, view.getContext()), ScreenUtil.dp2px(3, view.getContext()));
        //设置背景资源
        lableAdapter.setItemBackground(R.drawable.button_white, R.drawable.button_white);
        //设置字体颜色
        lableAdapter.setItemTextColor(R.color.green, R.color.black);
        lableAdapter.isNetConfig(true);

        //将adapter传进去
        cthLable.setAdapter(lableAdapter);

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        // BOTH turns on pulling from the bottom as well as the top, matching the footer set above.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);

        // The label row starts hidden; setLable fills its adapter but does not show it, so other
        // code must make it visible.
        linearLable.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setMenu(List<MenuModel> menuList) {
        csb.setMenuList(menuList);
    }

    /**
     * Replaces the label adapter's data; this throws if called before initData has created
     * lableAdapter.
     */
    public void setLable(List<KVModel> list){
        lableAdapter.setList(list);
    }

    public void setAdapterDate(List<HouseModel> list){
        adapter.setList(list);
    }
}
