/*
 * Builds the focus home screen. On bind it creates a news presenter, requests the carousel, parses
 * the cached icon JSON into the shared menu list and shows a first set of rows. The rows are
 * rebuilt by putting all banners into one row with sign 2000, followed by one row with sign 2001
 * for each menu group, and then handed to the view. Clicks arrive through fromExecute, pass the
 * permission gate in checkDate, and then open a dialog or activity chosen by the click sign.
 * Presenter results return through showData: sign 0 carries the carousel and sign 2 carries badge
 * counts, and each ends in a full redisplay.
 */
package com.bramerix.tradingplatform.ui.fragments;

import android.os.Bundle;

import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.BannerModel;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.CheckUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.activitys.FocusHomeActivity;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.ManagerActivity;
import com.bramerix.tradingplatform.ui.activitys.MyNewsActivity;
import com.bramerix.tradingplatform.ui.activitys.RegisterActivity;
import com.bramerix.tradingplatform.ui.dialog.StudyInfoDialog;
import com.bramerix.tradingplatform.ui.parents.BaseFragment;
import com.bramerix.tradingplatform.ui.views.fragment_views.FocusFragmentFu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FocusFragment extends BaseFragment<FocusFragmentFu> implements FromCallBack<Object>, NetCallBack {

    /**
     * Created in onBindVu; afterResume relies on it for the badge-count request.
     */
    private NewsPresenter newsPresenter;
    /**
     * Rows handed to the view. classifyViewDate rebuilds it from scratch, so index 0 is the banner
     * row and the later rows are menu groups.
     */
    private List<ViewTypeModel> viewList = new ArrayList<>();
    /**
     * Carousel items, replaced as a whole when the sign 0 result arrives. A banner click indexes
     * into it by position, so positions must match what the view shows.
     */
    private List<BannerModel> bannerList = new ArrayList<>();

    @Override
    protected void onBindVu() {
        newsPresenter = new NewsPresenter(getActivity(), this);
        // The 0 matches the case in showData that stores the carousel.
        newsPresenter.getCarousel(0);
        // Menu groups come from icon JSON cached in shared preferences. They are stored on the app
        // context, where classifyViewDate and the badge update in showData read them.
        appContext.menuIconList = AnalysisUtils.IconFocusAnalysis(JsonUtils.getJson(sp.getValue(SharedPreferencesUtil.icon_json)), sp);
        // Shows the menu rows at once with the still-empty banner list, before any network result
        // arrives.
        showDeails();
    }


    @Override
    protected void onBindListener() {
        vu.setCallBack(this);
    }

    @Override
    public void afterResume() {
        // Sign 2 routes the counts to showData case 2, which writes them into the menu badges.
        // Asking on every resume refreshes them when the user returns from other screens.
        newsPresenter.commonGetHouseNum(2);/*获取菜单角标数字*/
        super.afterResume();
    }

    @Override
    protected Class getVuClass() {
        return FocusFragmentFu.class;
    }


    @Override
    public void fromExecute(int from, int sign, Object obj) {
        //默认点击事件拦截
        if (checkDate(sign)) return;
        if (from == 2000) {
            LogUtil.e("cl", "============Foucs_Head===============" + sign);
            // sign indexes bannerList directly, so it must be a position within the current
            // carousel.
            BannerModel model = bannerList.get(sign);
            // A sign 1 banner shows its house in a dialog, built as a NewsModel from the banner's
            // id, detail url, title, remark and image. A sign 2 banner opens house details with
            // from 200. Any other banner sign does nothing.
            if (model.getSign() == 1) {
                NewsModel news = new NewsModel();
                news.setId(model.house.getBoutiqueHouseId());
                news.setUrl(model.getDetailUrl());
                news.setTitle(model.getTitle());
                news.setRemark(model.getRemark());
                news.setImage(model.getUrl());
                StudyInfoDialog studyInfoDialog = new StudyInfoDialog(getActivity(), news, 9);
                studyInfoDialog.show();
            } else if (model.getSign() == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 200);
                bundle.putSerializable("model", model.house);
                startActivity(getActivity(), HouseDetailsActivity.class, bundle);
            }
        } else {
            // The bundle carries the menu code and label, so the shared FocusHomeActivity can tell
            // which list the user chose.
            MenuModel bModel = (MenuModel) obj;
            Bundle bundle = new Bundle();
            bundle.putInt("sign", sign);
            bundle.putString("title", bModel.getText());
            switch (sign) {
                //精品房
                case 2101:
                    LogUtil.e("cl", "============精品房===============" + sign);
                    // This entry opens no screen; instead it posts event 10022 on the bus for a
                    // subscriber elsewhere to handle.
                    bus.post(EventMessage.getMessage(10022));
                    break;
                //二手房
                case 2102:
                    LogUtil.e("cl", "============二手房===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //经典案例
                case 2103:
                    LogUtil.e("cl", "============经典案例===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //业界动态
                case 2104:
                    LogUtil.e("cl", "============业界动态===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //客户管理
                case 2201:
                    LogUtil.e("cl", "============客户管理===============" + sign);
                    startActivity(getActivity(), ManagerActivity.class, bundle);
                    break;
                //报备管理
                case 2202:
                    LogUtil.e("cl", "============报备管理===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //跟进管理
                case 2203:
                    LogUtil.e("cl", "============跟进管理===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //留言管理
                case 2204:
                    LogUtil.e("cl", "============留言管理===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //消息管理
                case 2205:
                    LogUtil.e("cl", "============消息管理===============" + sign);
                    // Besides the sign and title, the message screen is told its caller through
                    // from 9.
                    bundle.putInt("from", 9);
                    startActivity(getActivity(), MyNewsActivity.class, bundle);
                    break;
                //精品房_未上架
                case 2301:
                    LogUtil.e("cl", "============精品房=未上架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //精品房_审核中
                case 2302:
                    LogUtil.e("cl", "============精品房=审核中===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //精品房_已上架
                case 2303:
                    LogUtil.e("cl", "============精品房=已上架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //精品房_已下架
                case 2304:
                    LogUtil.e("cl", "============精品房=已下架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //二手房_未上架
                case 2401:
                    LogUtil.e("cl", "============二手房=未上架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //二手房_审核中
                case 2402:
                    LogUtil.e("cl", "============二手房=审核中===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //二手房_已上架
                case 2403:
                    LogUtil.e("cl", "============二手房=已上架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //二手房_已下架
                case 2404:
                    LogUtil.e("cl", "============二手房=已下架===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //二手房_发布房源
                case 2405:
                    LogUtil.e("cl", "============二手房=发布房源===============" + sign);
                    break;


                //经纪人管理
                case 2501:
                    LogUtil.e("cl", "============经纪人管理===============" + sign);
                    break;
                //经纪人审核
                case 2502:
                    LogUtil.e("cl", "============经纪人审核===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
                //精品房审核
                case 2503:
                    LogUtil.e("cl", "============精品房审核===============" + sign);
                    startActivity(getActivity(), FocusHomeActivity.class, bundle);
                    break;
            }
        }
    }


    /**
     * 点击权限检查，返回true时拦截
     */
    private boolean checkDate(int sign) {
        // Returns true to block the click. Codes 2101 to 2104 are open to everyone. The other
        // groups add checks in a fixed order: first visitor, then registration, and for the last
        // group company authentication.
        switch (sign) {
            case 2101:
            case 2102:
            case 2103:
            case 2104:
                return false;
            case 2201:
            case 2202:
            case 2203:
                //游客判断
                if (CheckUtil.visitorChange(sp, getActivity())) return true;
                //注册判断
                if (CheckUtil.registerUser(sp, getActivity())) {
                    // When registration is needed, a dialog is shown and the click is still
                    // blocked; RegisterActivity opens only on a positive answer.
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int from, Boolean obj) {
                            if (obj) startActivity(getActivity(), RegisterActivity.class);
                        }
                    }, 0);
                    return true;
                }
                return false;
            // These two codes need only the visitor check, not registration.
            case 2204:
            case 2205:
                //游客判断
                if (CheckUtil.visitorChange(sp, getActivity())) return true;
                return false;
            case 2401:
            case 2402:
            case 2403:
            case 2404:
            case 2405:
                //游客判断
                if (CheckUtil.visitorChange(sp, getActivity())) return true;
                //注册判断
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int from, Boolean obj) {
                            if (obj) startActivity(getActivity(), RegisterActivity.class);
                        }
                    }, 0);
                    return true;
                }
                return false;
            // Strictest group: after the visitor and registration checks, CheckUtil.authCompany
            // can also block the click.
            case 2301:
            case 2302:
            case 2303:
            case 2304:
            case 2501:
            case 2502:
            case 2503:
                //游客判断
                if (CheckUtil.visitorChange(sp, getActivity())) return true;
                //注册判断
                if (CheckUtil.registerUser(sp, getActivity())) {
                    CheckUtil.showRegisterDialog(getActivity(), new VuCallBack<Boolean>() {
                        @Override
                        public void execute(int from, Boolean obj) {
                            if (obj) startActivity(getActivity(), RegisterActivity.class);
                        }
                    }, 0);
                    return true;
                }
                //公司认证判断
                if (CheckUtil.authCompany(sp, getActivity())) return true;
                return false;

        }
        // Codes not listed, including banner positions, are not blocked.
        return false;
    }


    /**
     * 数据划分
     */
    private void classifyViewDate() {
        // Clearing first lets every showData result call this again without duplicating rows.
        viewList.clear();
        ViewTypeModel mode = new ViewTypeModel();
        mode.setSign(2000);
        // The banner row holds a reference to the bannerList object current at this moment. When
        // showData assigns a new list, only the rebuild that follows picks it up.
        mode.date = bannerList;
        viewList.add(mode);
        // Without a parsed menu, the view gets only the banner row.
        if (appContext.menuIconList != null) {
            for (int i = 0; i < appContext.menuIconList.size(); i++) {
                ViewTypeModel model = new ViewTypeModel();
                model.setSign(2001);
                model.menuModel = appContext.menuIconList.get(i);
                viewList.add(model);
            }
        }
        vu.setDate(viewList);
    }


    /**
     * 页面刷新
     */
    private void refreshDeails(int signOne) {
        LogUtil.e("cl", "====refreshDeails====" + signOne);
        classifyViewDate();
        // Rebuilds every row but notifies only the row whose sign matches.
        vu.adapter.notifyItemChanged(getIndex(signOne));
    }


    /**
     * 页面初始化
     */
    private void showDeails() {
        classifyViewDate();
        vu.setDate(viewList);
    }


    /**
     * 数据标签查找
     */
    private int getIndex(int sign) {
        // Linear scan that returns the index of the first row with the given sign. For example,
        // sign 2001 gives 1 because the banner row comes first. A sign found in no row gives 0,
        // the banner row.
        int result = 0;
        for (int index = 0; index < viewList.size(); index++) {
            int item = viewList.get(index).getSign();
            if (sign == item) {
                result = index;
                break;
            }
        }
        return result;
    }


    @Override
    public void showData(int sign, Object obj) {
        // Results can arrive after the view is gone; this check keeps the redisplay from touching
        // a missing view.
        if (vu == null) return;
        switch (sign) {
            case 0:/*获取轮播图*/
                // Replaces the whole banner list; the cast relies on the presenter sending a List
                // of BannerModel for sign 0.
                bannerList = (List<BannerModel>) obj;
                showDeails();
                break;
            case 2:/*未上架精品房、经纪人列表、房源审核的数字*/
                List<KVModel> models = (List<KVModel>) obj;
                // Walks every item of every menu group and sets a badge only on the three icon
                // marks. Counts are taken by position: the first for unpublished boutique houses,
                // the second for the broker list, the third for house review. The result list
                // therefore needs at least three entries in that order.
                for (MenuModel diff : appContext.menuIconList) {
                    for (MenuModel mode : diff.menuList) {
                        if ("UnPublishBoutique".equals(mode.getIconMark())) {
                            mode.setSize(NumberUtil.strToInt(models.get(0).getValue(), 5));
                        } else if ("BrokerList".equals(mode.getIconMark())) {
                            mode.setSize(NumberUtil.strToInt(models.get(1).getValue(), 5));
                        } else if ("HouseReview".equals(mode.getIconMark())) {
                            mode.setSize(NumberUtil.strToInt(models.get(2).getValue(), 5));
                        }
                    }
                }
                // Redisplay so the new badge numbers show.
                showDeails();
                break;
        }
    }

    @Override
    public Map<String, String> getMap(int sign) {
        // No request parameters are supplied from here, for any sign.
        return null;
    }

    @Override
    public JSONObject getJson(int sign) {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }


}
