/*
 * Shows one listing's details in a RecyclerView under a title bar that starts transparent and
 * fades to white as the list scrolls. While scrolling, the top icons switch between a light set
 * and a dark set, and one of three section tabs is highlighted based on the first visible item's
 * sign. Tapping a tab smooth-scrolls that section to the top. The icon URLs are read from stored
 * icon JSON. Call initView first, then initData before any scrolling, tab clicks or setAdapter,
 * because initData creates the adapter, layout manager, scrollers and resources that the listeners
 * and setters use.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StatusBarUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.HouseDetailsAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CircleImageView;

import java.util.List;

/**
 * 房源详情的视图对象
 */
public class HouseDetailsView implements ViewUI {
    View view;
    public LinearLayout linear, linearTopBar;
    public TextView tvTitle, titleHouse, titleRenovation, titleOher;
    public RecyclerView recyclerView;
    public HouseDetailsAdapter adapter;
    public LinearLayoutManager manager;
    public ImageView ivBack, ivMore, ivClose, ivCollection, ivShare;
    public CircleImageView ivHead;
    private LinearLayout linearTitleBg, titleBar;
    public LinearLayout linearInfo, linearHead, linearMessage, linearCall;
    private TextView tvName, tvCompany, btnMessage, btnCall;
    private ImageView ivMessage, ivCall;
    /**
     * Reused for every tab click; only its target position changes between scrolls.
     */
    private TopSmoothScroller mScroller;
    private BottomSmoothScroller mBottomScroller;

    /**
     * titieHeight is the pixel height of the area covered by the title bar, and titleGoneHeight is
     * the scroll distance at which the bar's background becomes fully opaque; both are set in
     * initData.
     */
    private float titieHeight, titleGoneHeight;
    private boolean isFocus = false;
    /**
     * nowTitleStatic is 0 for the transparent bar and 1 for the white bar. nowIconStatic starts at
     * 1, so the first scroll at state 0 differs from it and applies the light icon set.
     */
    private int nowTitleStatic = 0, nowIconStatic = 1;
    /**
     * Cleared only by setViewShow(103); after that, scroll events no longer touch the title bar or
     * the tabs.
     */
    private boolean isShow = true;
    private Resources res;
    /**
     * Running total of vertical scroll deltas, used as the list's scroll offset from the top.
     */
    private float totaldy = 0;
    /**
     * Shared by the tab clicks, which use it as a scroll target, and by the scroll listener, which
     * overwrites it with the first visible position.
     */
    private int top = 1;
    /**
     * Starts at -1 so the first setTitleStatic call always colours the tabs.
     */
    private int selectIndex = -1;

    private String Icon_HouseUpBack, Icon_HouseDownBack, Icon_HouseUpOffFocus, Icon_HouseDownOffFocus, Icon_HouseUpOnFocus,
            Icon_HouseDownOnFocus, Icon_HouseUpShare, Icon_HouseDownShare, Icon_HouseMsg, Icon_HousePhone;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.activity_house_details, viewGroup, false);
        linearTopBar = view.findViewById(R.id.linear_top_bar);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ivMore =view.findViewById(R.id.iv_more);
        linear = view.findViewById(R.id.linear_bg);
        ivClose = view.findViewById(R.id.iv_close);
        linearTitleBg = view.findViewById(R.id.linear_title_bg);
        titleHouse = view.findViewById(R.id.title_house);
        titleRenovation = view.findViewById(R.id.title_renovation);
        titleOher = view.findViewById(R.id.title_oher);
        ivCollection = view.findViewById(R.id.iv_collection);
        ivShare = view.findViewById(R.id.iv_share);
        linearInfo = view.findViewById(R.id.linear_info);
        ivHead = view.findViewById(R.id.iv_head);
        linearHead = view.findViewById(R.id.linear_head);
        tvName = view.findViewById(R.id.tv_name);
        tvCompany = view.findViewById(R.id.tv_company);
        btnMessage = view.findViewById(R.id.btn_message);
        btnCall = view.findViewById(R.id.btn_call);
        ivMessage = view.findViewById(R.id.iv_message);
        ivCall = view.findViewById(R.id.iv_call);
        linearMessage = view.findViewById(R.id.linear_message);
        linearCall = view.findViewById(R.id.linear_call);
        titleBar = view.findViewById(R.id.title_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initListener() {

        titleHouse.setOnClickListener((view) -> {
            // The first tab always targets adapter position 0.
            top = 0;
            setSlecte(top);
        });
        titleRenovation.setOnClickListener((view) -> {
            // getPosition returns the first item whose sign is 1006, or 0 when no item has it, so
            // a missing section scrolls to the top.
            top = getPosition(1006);
            setSlecte(top);
        });

        titleOher.setOnClickListener((view) -> {
            top = getPosition(1008);
            setSlecte(top);
        });
        /**
         * 对滑动进行监听
         * */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped entirely in the 103 layout, where the overlay title bar is hidden.
                if (isShow) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    top = layoutManager.findFirstVisibleItemPosition();
                    // Smooth scrolls started by tab clicks also pass through here, so the
                    // highlighted tab follows the list during those animations.
                    setTitleStatic();
                    // dy is positive when the content moves up. Without the running total, the
                    // fade would depend on one event's delta instead of the overall offset.
                    totaldy += dy;
                    if (totaldy < titieHeight) {
                        nowTitleStatic = 0;
                    } else {
                        nowTitleStatic = 1;
                    }
                    if (totaldy <= titleGoneHeight) {
                        // Maps the offset to a ratio clamped at 0 below. For example, with
                        // titleGoneHeight 588 and totaldy 294, the ratio is 0.5 and the alpha is
                        // 127.5, which the int cast makes 127.
                        float bgColor = (totaldy / titleGoneHeight) < 0 ? 0 : (totaldy / titleGoneHeight);
                        float bgColorAr = Math.abs(bgColor * 255);
                        // An alpha under 20 means roughly the first 8% of titleGoneHeight; there
                        // the bar's background stays hidden and the translucent status bar is
                        // applied again.
                        if (bgColorAr < 20) {
                            linearTitleBg.setVisibility(View.INVISIBLE);
                            StatusBarUtil.setTranslucentForImageView((Activity) view.getContext(), 0, titleBar);
                        } else {
                            linearTitleBg.setVisibility(View.VISIBLE);
                        }
                        // While the bar is still see-through, the list keeps no top padding so its
                        // content shows behind it.
                        recyclerView.setPadding(0, 0, 0, 0);
                        linear.setBackgroundColor(Color.argb((int) bgColorAr, 255, 255, 255));
                    } else {
                        linearTitleBg.setVisibility(View.VISIBLE);
                        linear.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        // Once fully opaque, the list is padded by the bar's height so its content
                        // starts below the bar.
                        recyclerView.setPadding(0, (int) titieHeight, 0, 0);
                    }
                    // Reloads icons only when nowTitleStatic has changed, not on every scroll
                    // event.
                    showIconStatic();
                }
            }
        });
    }

    @Override
    public void initData() {
        // 获取本地储存的icon
        SharedPreferencesUtil sharedPreferences = new SharedPreferencesUtil(view.getContext());
        String jsonStr = sharedPreferences.getValue(SharedPreferencesUtil.icon_json);
        // Only the "houseInfo" group of the stored icon JSON is parsed here.
        List<MenuModel> menuModels = AnalysisUtils.IconAnalysis(JsonUtils.getJson(jsonStr), "houseInfo");
        // 遍历
        for (MenuModel menuModel : menuModels) {
            // Each icon mark fills one field. Unknown marks are ignored, a repeated mark keeps its
            // last URL, and an absent mark leaves its field null.
            for (MenuModel menu_Model : menuModel.menuList) {
                LogUtil.e("cl", "" + menu_Model.getText());
                if ("HouseBackWhit".equals(menu_Model.getIconMark())) { // 白色返回按钮
                    Icon_HouseUpBack = menu_Model.getIconUnCheck();
                } else if ("HouseBackBlack".equals(menu_Model.getIconMark())) { // 黑色返回按钮
                    Icon_HouseDownBack = menu_Model.getIconUnCheck();
                } else if ("HouseFocus".equals(menu_Model.getIconMark())) { // 未关注
                    Icon_HouseUpOffFocus = menu_Model.getIconUnCheck();
                } else if ("HouseFocusBlack".equals(menu_Model.getIconMark())) { // 未关注（黑色）
                    Icon_HouseDownOffFocus = menu_Model.getIconUnCheck();
                } else if ("HouseHasFocusRed".equals(menu_Model.getIconMark())) { // 已关注
                    Icon_HouseUpOnFocus = menu_Model.getIconUnCheck();
                } else if ("HouseHasFocusNoBg".equals(menu_Model.getIconMark())) { // 已关注（无背景）
                    Icon_HouseDownOnFocus = menu_Model.getIconUnCheck();
                } else if ("HouseShareWhite".equals(menu_Model.getIconMark())) { // 白色分享按钮
                    Icon_HouseUpShare = menu_Model.getIconUnCheck();
                } else if ("HouseShareBlack".equals(menu_Model.getIconMark())) { // 黑色分享按钮
                    Icon_HouseDownShare = menu_Model.getIconUnCheck();
                } else if ("HouseMsg".equals(menu_Model.getIconMark())) { // 消息图标
                    Icon_HouseMsg = menu_Model.getIconUnCheck();
                } else if ("HousePhone".equals(menu_Model.getIconMark())) { // 电话图标
                    Icon_HousePhone = menu_Model.getIconUnCheck();
                }
            }
        }

        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferences.getValue(SharedPreferencesUtil.Icon_BackBlack));
        ImageNetUtil.setImage(view.getContext(), ivMessage, Icon_HouseMsg);
        ImageNetUtil.setImage(view.getContext(), ivCall, Icon_HousePhone);
        // The plain top bar is hidden here; setViewShow(103) shows it again.
        linearTopBar.setVisibility(View.GONE);
        ivMore.setVisibility(View.INVISIBLE);
        // Kept for setTitleStatic's colour lookups, so setTitleStatic must not run before
        // initData.
        res = view.getContext().getResources();
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
        // 计算顶部显示的高度
        titieHeight = ScreenUtil.getStatusBarHeight(view.getContext()) + ScreenUtil.dp2px(45, view.getContext()) +
                ScreenUtil.dp2px(35, view.getContext());
        // 计算标题栏背景完全显示时的滑动距离
        titleGoneHeight = ScreenUtil.dp2px(300, view.getContext()) - titieHeight;
        adapter = new HouseDetailsAdapter(view.getContext());
        manager = new LinearLayoutManager(view.getContext());
        mScroller = new TopSmoothScroller(view.getContext());
        mBottomScroller = new BottomSmoothScroller(view.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Passes the rows and type straight to the adapter; adapter is null until initData has run.
     */
    public void setAdapter(List<ViewTypeModel> dateList, int type) {
        adapter.setList(dateList, type);
    }

    public void setTitleStatic() {
        // Guards against an empty list and against position -1, which findFirstVisibleItemPosition
        // returns when nothing is laid out.
        if (adapter.getDataList().size() > top && top >= 0) {
            int index = 3;
            int sign = adapter.getDataList().get(top).getSign();
            // Signs 1000 to 1005 select the first tab and 1006 selects the second; any other sign
            // keeps the default 3, the third tab. For example, sign 1008 highlights titleOher.
            switch (sign) {
                // 下面都是信息段
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                    index = 1;
                    break;
                // 下面房源说明段
                case 1006:
                    index = 2;
                    break;
            }
            LogUtil.e("cl", "StaticSign.Info"+"========"+sign);

            // The three tabs are recoloured only when the section changes, so scrolling within one
            // section causes no redraw.
            if (index != selectIndex) {
                selectIndex = index;
                switch (selectIndex) {
                    case 1:
                        titleHouse.setTextColor(res.getColor(R.color.black));
                        titleRenovation.setTextColor(res.getColor(R.color.greyTextLess));
                        titleOher.setTextColor(res.getColor(R.color.greyTextLess));
                        break;
                    case 2:
                        titleHouse.setTextColor(res.getColor(R.color.greyTextLess));
                        titleRenovation.setTextColor(res.getColor(R.color.black));
                        titleOher.setTextColor(res.getColor(R.color.greyTextLess));
                        break;
                    case 3:
                        titleHouse.setTextColor(res.getColor(R.color.greyTextLess));
                        titleRenovation.setTextColor(res.getColor(R.color.greyTextLess));
                        titleOher.setTextColor(res.getColor(R.color.black));
                        break;
                }
            }
        }
    }

    /**
     * Starts a smooth scroll that aligns the target item with the top of the list.
     */
    private void setSlecte(int position) {
        mScroller.setTargetPosition(position);
        manager.startSmoothScroll(mScroller);
    }

    /**
     * Same as setSlecte, but the target item's bottom is aligned with the bottom of the list.
     */
    private void setSlecteButtom(int position) {
        mBottomScroller.setTargetPosition(position);
        manager.startSmoothScroll(mBottomScroller);
    }

    /**
     * Linear search in adapter order: it returns the first match, or 0 when no item has the sign.
     */
    private int getPosition(int sign) {
        int index = 0;
        for (ViewTypeModel dateModel : adapter.getDataList()) {
            if (sign == dateModel.getSign()) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Records the focus state, then picks the collection, close and share icons from the set for
     * the bar's current state. nowIconStatic is not updated, so a later scroll can apply the set
     * again.
     */
    public void setHouseDate(HouseModel it) {
        isFocus = it.isFocus();
        switch (nowTitleStatic) {
            case 0: // 透明
                if (isFocus) {
                    ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseUpOnFocus);
                } else {
                    ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseUpOffFocus);
                }
                ImageNetUtil.setImage(view.getContext(), ivClose, Icon_HouseUpBack);
                ImageNetUtil.setImage(view.getContext(), ivShare, Icon_HouseUpShare);
                break;
            case 1: // 有背景
                if (isFocus) {
                    ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseDownOnFocus);
                } else {
                    ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseDownOffFocus);
                }
                ImageNetUtil.setImage(view.getContext(), ivClose, Icon_HouseDownBack);
                ImageNetUtil.setImage(view.getContext(), ivShare, Icon_HouseDownShare);
                break;
        }
        if (it.person == null) {
            // A placeholder user lets the getters below run when the listing has no person.
            it.person = new UserModel();
        }
        ImageNetUtil.setImage(view.getContext(), ivHead, it.person.getHead());
        tvName.setText(StringUtils.showText(it.person.getUserName()));
        tvCompany.setText(StringUtils.showText(it.person.getCompany()));
        tvTitle.setText(StringUtils.showText(it.getName()));
    }

    /**
     * 103 hides the overlay title and both bottom buttons, shows the plain top bar and stops the
     * scroll effects. 200 hides the third tab, the collection icon and the agent info. 300 hides
     * the third tab and the message button. Any other value changes no visibility.
     */
    public void setViewShow(int state) {
        switch (state) {
            case 103: // 不显示标题栏及底部按钮
                isShow = false;
                linear.setVisibility(View.GONE);
                linearMessage.setVisibility(View.GONE);
                linearCall.setVisibility(View.GONE);
                linearTopBar.setVisibility(View.VISIBLE);
                break;
            case 200:
                titleOher.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
                linearInfo.setVisibility(View.GONE);
                break;
            case 300:
                titleOher.setVisibility(View.GONE);
                linearMessage.setVisibility(View.GONE);
                break;
        }
        // The translucent status bar is only needed while the overlay title bar is in use.
        if (isShow) {
            StatusBarUtil.setTranslucentForImageView((Activity) view.getContext(), 0, titleBar);
        }
    }

    private void showIconStatic() {
        // The nowIconStatic comparison makes repeated scroll events in the same state free; the
        // mapping matches setHouseDate.
        if (nowTitleStatic != nowIconStatic) {
            nowIconStatic = nowTitleStatic;
            switch (nowIconStatic) {
                case 0: // 透明
                    if (isFocus) {
                        ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseUpOnFocus);
                    } else {
                        ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseUpOffFocus);
                    }
                    ImageNetUtil.setImage(view.getContext(), ivClose, Icon_HouseUpBack);
                    ImageNetUtil.setImage(view.getContext(), ivShare, Icon_HouseUpShare);
                    break;
                case 1: // 有背景
                    if (isFocus) {
                        ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseDownOnFocus);
                    } else {
                        ImageNetUtil.setImage(view.getContext(), ivCollection, Icon_HouseDownOffFocus);
                    }
                    ImageNetUtil.setImage(view.getContext(), ivClose, Icon_HouseDownBack);
                    ImageNetUtil.setImage(view.getContext(), ivShare, Icon_HouseDownShare);
                    break;
            }
        }
    }

    /**
     * 平滑滑动到指定位置，并将其对齐到顶部
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        /**
         * Snapping to the start aligns the target item's leading edge with the list's top or left.
         */
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public class BottomSmoothScroller extends LinearSmoothScroller {
        /**
         * Snapping to the end aligns the target item's trailing edge with the list's bottom or
         * right; only setSlecteButtom uses it.
         */
        public BottomSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_END;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_END;
        }
    }
}
