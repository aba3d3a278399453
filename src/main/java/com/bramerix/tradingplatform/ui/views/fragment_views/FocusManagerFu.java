/*
 * Builds the customer manager screen: a search bar with a visible search button, a horizontal
 * strip of selectable labels, and a pull-to-refresh list of UserModel rows. Before the list
 * adapter is created, initData scans the icon configuration saved in SharedPreferences. It copies
 * the male and female customer icons into their own preference keys and then hands the same
 * SharedPreferencesUtil to ManagerAdapter. Call initView, then initData, and only then setDate,
 * which passes rows and a status to the adapter.
 */
package com.bramerix.tradingplatform.ui.views.fragment_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.ManagerAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshFooter;
import com.bramerix.tradingplatform.ui.views.custom.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FocusManagerFu implements ViewUI {

    View view;
    public TextView tvSearch;


    public EditText etSearch;
    public RecyclerLableSelectAdapter lableAdapter;
    public CustomTabHorizontal cthLable;
    public PtrFrameLayout ptr;
    public ListView lvDate;
    public ManagerAdapter adapter;

    public ImageView ivBack;
    public ImageView ivAdd;

    public FocusManagerFu() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.fragment_manager, viewGroup, false);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        cthLable = (CustomTabHorizontal) view.findViewById(R.id.cth_lable);
        ptr = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        lvDate = (ListView) view.findViewById(R.id.lv_date);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Placeholder asking for a customer name or phone number; the search button is shown
        // because this screen uses it.
        etSearch.setHint("请输入客户名称或手机号");
        tvSearch.setVisibility(View.VISIBLE);

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        //用户图标
        String iconJson = sharedPreferencesUtil.getValue(SharedPreferencesUtil.icon_json);
        // Parses the saved icon JSON and keeps the "customer" section, giving groups whose
        // menuList holds the individual icon entries.
        List<MenuModel> list = AnalysisUtils.IconAnalysis(JsonUtils.getJson(iconJson), "customer");
        for (MenuModel model : list) {
            List<MenuModel> menuList = model.menuList;
            // Each group's menuList is iterated directly, so it must be non-null.
            for (MenuModel iconModel : menuList) {
                LogUtil.e("cl", "" + iconModel.getText());
                // Comparing from the literal keeps a null icon mark from throwing. If several
                // entries share a mark, each match is saved again under the same key.
                if ("CustomerMan".equals(iconModel.getIconMark())) {
                    sharedPreferencesUtil.saveValue(SharedPreferencesUtil.Icon_CustomerMan, iconModel.getIconUnCheck());
                } else if ("CustomerWoman".equals(iconModel.getIconMark())) {
                    sharedPreferencesUtil.saveValue(SharedPreferencesUtil.Icon_CustomerWoman, iconModel.getIconUnCheck());
                }
            }
        }

        // The back icon is loaded from a value stored under Icon_BackBlack.
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        // Adds spacing of 20 between label chips.
        LableItemDecoration itemDecoration = new LableItemDecoration(20);
        cthLable.addItemDecoration(itemDecoration);
        lableAdapter = new RecyclerLableSelectAdapter(view.getContext());
        // Both paddings are given in dp and converted for the screen density; at density 2 they
        // become 20px and 10px.
        lableAdapter.setItemPadding(ScreenUtil.dp2px(10, view.getContext()), ScreenUtil.dp2px(5, view.getContext()));
        lableAdapter.setItemTextSize(12);
        // The backgrounds and the text colours are each passed as a pair of drawable or colour
        // resources.
        lableAdapter.setItemBackground(R.drawable.button_green, R.drawable.button_white);
        lableAdapter.setItemTextColor(R.color.white, R.color.black);
        lableAdapter.isNetConfig(true);
        cthLable.setAdapter(lableAdapter);


        // The adapter is created after the customer icons are saved, so both share the same
        // preferences helper.
        adapter = new ManagerAdapter(sharedPreferencesUtil);
        lvDate.setAdapter(adapter);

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
        // Pull-to-refresh works at both ends, with the custom header and footer.
        ptr.setMode(PtrFrameLayout.Mode.BOTH);
    }

    public View getView() {
        return view;
    }

    /**
     * The status is handed to the adapter along with the rows.
     */
    public void setDate(List<UserModel> list, int status) {
        adapter.setList(list, status);
    }
}
