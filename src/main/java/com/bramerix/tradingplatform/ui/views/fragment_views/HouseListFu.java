/*
 * Builds the house-listing screen by inflating a layout, then filling it from stored icon settings
 * and setting up its list, label strip and pull-to-refresh frame. initView must run before
 * initData, because initData reads the widget fields it looked up. initData must run before
 * setLable or setAdapterDate, since those call adapters that only initData creates. Before
 * initData runs those fields are null and the setters throw NullPointerException. showView
 * switches which header widgets are visible for a given screen id. All widgets are public fields
 * and initListener adds no listeners, so click handling has to be attached from outside this
 * class.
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
import com.bramerix.tradingplatform.ui.adapters.HouseAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomSearchTab;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HouseListFu implements ViewUI {
    View view;

    public ImageView ivBack;
    public LinearLayout linearSearch;
    public TextView tvSearch;

    public ImageView ivLocation;
    public TextView tvLocation;
    public LinearLayout linearLocation;

    public CustomTabHorizontal cthLable;
    public FrameLayout frameHome;
    public CustomSearchTab csb;

    public PtrFrameLayout ptr;
    public ListView lvDate;
    public RecyclerLableSelectAdapter lableAdapter;
    public HouseAdapter adapter;
    public ImageView ivSort;

    /**
     * Each holds the unchecked-icon URL of the last menu entry in initData's scan whose mark
     * matched; both stay null if no entry matched.
     */
    private String Icon_HouseSort, Icon_HouseLocation;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false, so the container only supplies layout parameters; whoever calls
        // getView must add the returned view to the hierarchy.
        view = inflater.inflate(R.layout.fragment_house_list, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        linearSearch = view.findViewById(R.id.linear_search);
        tvSearch = view.findViewById(R.id.tv_search);

        linearLocation = view.findViewById(R.id.linear_location);
        ivLocation = view.findViewById(R.id.iv_location);
        tvLocation = view.findViewById(R.id.tv_location);

        ptr = view.findViewById(R.id.ptr_frame_layout);
        lvDate = view.findViewById(R.id.lv_date);
        cthLable = view.findViewById(R.id.cth_lable);
        frameHome = view.findViewById(R.id.frame_home);
        csb = view.findViewById(R.id.csb);
        ivSort = view.findViewById(R.id.iv_sort);
    }

    @Override
    public void initData() {

        //getIconUrl
        SharedPreferencesUtil util = new SharedPreferencesUtil(view.getContext());
        // The stored icon JSON is parsed and only the "houseInfo" group is kept, giving a list of
        // groups that each carry a nested menuList.
        String strJson = util.getValue(SharedPreferencesUtil.icon_json);
        List<MenuModel> detailModelList = AnalysisUtils.IconAnalysis(JsonUtils.getJson(strJson), "houseInfo");
        // Every entry of every group's menuList is scanned. If two entries share a mark, the later
        // one overwrites the field and loads its image over the earlier one.
        for (int i = 0; i < detailModelList.size(); i++) {
            MenuModel model = detailModelList.get(i);
            List<MenuModel> list = model.menuList;
            for (int j = 0; j < list.size(); j++) {
                MenuModel menuModel = list.get(j);
                LogUtil.e("cl", "" + menuModel.getText());
                if ("HouseLocation".equals(menuModel.getIconMark())) {
                    Icon_HouseLocation = menuModel.getIconUnCheck();
                    ImageNetUtil.setImage(view.getContext(), ivLocation, Icon_HouseLocation);
                } else if ("HouseSort".equals(menuModel.getIconMark())) {
                    Icon_HouseSort = menuModel.getIconUnCheck();
                    ImageNetUtil.setImage(view.getContext(), ivSort, Icon_HouseSort);
                }
            }
        }
        // The back icon URL is read from its own preference key rather than from the parsed icon
        // groups.
        ImageNetUtil.setImage(view.getContext(), ivBack, util.getValue(SharedPreferencesUtil.Icon_BackBlack));

        adapter = new HouseAdapter();
        lvDate.setAdapter(adapter);

        LableItemDecoration decoration = new LableItemDecoration(20);
        cthLable.addItemDecoration(decoration);
        lableAdapter = new RecyclerLableSelectAdapter(view.getContext());
        // Both padding values are given in dp and converted to pixels for this device's screen
        // density before being handed to the label adapter.
        lableAdapter.setItemPadding(ScreenUtil.dp2px(8, view.getContext()), ScreenUtil.dp2px(3, view.getContext()));
        // Backgrounds and text colours are passed as matching pairs, the first value of each pair
        // going with the first argument slot of the adapter.
        lableAdapter.setItemBackground(R.drawable.button_green, R.drawable.button_gray);
        lableAdapter.setItemTextColor(R.color.white, R.color.black);
        lableAdapter.isNetConfig(true);
        cthLable.setAdapter(lableAdapter);

        // A resistance of 1.7 makes the content move less than the finger drags. A ratio of 1.2
        // means a refresh only fires once the pull reaches 1.2 times the header height. The frame
        // closes in 200 ms and the header in 100 ms.
        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(100);
        PtrRefreshHeader header = new PtrRefreshHeader(view.getContext());
        ptr.setHeaderView(header);
        // Header and footer are each registered as UI handlers as well as set as views, so they
        // receive the frame's pull-state callbacks and can redraw themselves.
        ptr.addPtrUIHandler(header);
        PtrRefreshFooter footer = new PtrRefreshFooter(view.getContext());
        ptr.setFooterView(footer);
        ptr.addPtrUIHandler(footer);
        // Mode BOTH enables both pulling down at the top and pulling up at the bottom of the list.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);


    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

    public void setMenu(List<MenuModel> list) {
        csb.setMenuList(list);
    }

    public void setLable(List<KVModel> list) {
        lableAdapter.setList(list);
    }

    public void setAdapterDate(List<HouseModel> list) {
        adapter.setList(list);
    }

    /**
     * Only the listed ids get special handling. For 100, back is hidden and sort is shown, while
     * the label strip keeps its current visibility. For 405, 407 and 300, only back is forced
     * visible and the other two widgets are left as they were. Every other id, including 500 and
     * 401 to 404, shows back and hides both sort and the label strip. Example: showView(402)
     * leaves the back icon visible with sort and labels GONE.
     */
    public void showView(int id) {

        switch (id) {
            case 100:
                ivBack.setVisibility(View.GONE);
                ivSort.setVisibility(View.VISIBLE);
                break;
            case 500:
            case 401:
            case 402:
            case 403:
            case 404:
                ivBack.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                cthLable.setVisibility(View.GONE);
                break;
            case 405:
            case 407:
            case 300:
                ivBack.setVisibility(View.VISIBLE);
                break;
            default:
                ivBack.setVisibility(View.VISIBLE);
                ivSort.setVisibility(View.GONE);
                cthLable.setVisibility(View.GONE);
                break;
        }

    }

}
