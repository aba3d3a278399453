/*
 * Hosts one fragment in R.id.frame_home, chosen by the int "sign" from the intent bundle, and
 * shows the bundle's "title" in the header. onBindVu reads both values and lets the view adapt its
 * layout to the sign. showDate then maps the sign to a fragment class, often writing a "from" int
 * into the same bundle so the fragment knows which list or mode it serves. The activity registers
 * on the event bus when bound, unregisters when destroyed, and closes itself on event 10023. The
 * more button acts only for sign 2401, where it opens HousePublishActivity with the shared bundle.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.FragmentUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.fragments.FocusExamineFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusFollowingFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusHouseExamineFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusManagerFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusMessageFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusMyHouseFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusOldHouseFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusPersonFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusWaitReleaseFragment;
import com.bramerix.tradingplatform.ui.fragments.HouseCaseFragment;
import com.bramerix.tradingplatform.ui.fragments.HouseListFragment;
import com.bramerix.tradingplatform.ui.fragments.OwnStudyFragment;
import com.bramerix.tradingplatform.ui.fragments.ReportFragment;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.FocusHomeView;

import org.greenrobot.eventbus.Subscribe;

/**
 * activity容器：处理各种情况下的fragment显示以及数据传递
 */
public class FocusHomeActivity extends BaseActivity<FocusHomeView> implements View.OnClickListener {

    private NewsPresenter newsPresenter;

    /**
     * Kept as a field because showDate and the more button both add "from" to it and forward it.
     * It is null when the intent carried no bundle, and then no fragment is loaded.
     */
    private Bundle bundle;
    /**
     * Defaults to 0 when absent, which matches no case in showDate, so the container stays empty.
     */
    private int sign;//显示页面标识
    private String title;//标题栏标题

    @Override
    protected void onBindVu() {
        // Registration here pairs with the unregister in onDestroyVu; onEvent only receives
        // messages while the activity is registered.
        bus.register(this);
        bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            if (bundle.containsKey("sign")) {
                sign = bundle.getInt("sign");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
        // The view is configured for the sign before showDate fills in the title and inserts the
        // fragment.
        vu.showView(sign);
        LogUtil.e("cl", "title===>" + title);
        showDate();
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivMore.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return FocusHomeView.class;
    }

    @Subscribe
    public void onEvent(EventMessage message){
        // Any other event code is ignored; 10023 lets another screen close this container.
        if(message.getWhat()==10023){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // For other signs the more button does nothing. Here "from" is overwritten with
                // 306 in the shared bundle before the launch.
                if (sign == 2401) {//二手房=>未上架
                    bundle.putInt("from", 306);
                    startActivity(this, HousePublishActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * 显示不同的fragment
     */
    private void showDate() {
        // Both vu and bundle must exist. The bundle is passed to every fragment and written to, so
        // without it nothing is shown, not even the title.
        if (vu == null || bundle == null) {
            return;
        }
        vu.tvTitle.setText(title);
        // Every fragment goes into the same container under tag "0". Cases that don't set "from"
        // forward whatever "from" value the caller's bundle already held. Signs without a case,
        // and the cases that only log (2101, 2205, 2405, 2501), load no fragment.
        switch (sign) {
            /*****客户详情*********/
            case 501://客户详情-报备信息
                LogUtil.e("cl", "============客户详情=报备信息===============");
                // ReportFragment is reused by 501, 402 and 2202. Only 2202 sets "from" (9), so the
                // other two rely on the caller's bundle.
                FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 502://客户详情-跟进信息
                LogUtil.e("cl", "============客户详情=跟进信息===============");
                // FocusFollowingFragment serves three signs told apart by "from": 502 here, 100
                // for sign 1008 and 9 for sign 2203.
                bundle.putInt("from", 502);
                FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 1008://精品房跟进管理
                LogUtil.e("cl", "============精品房跟进管理===============");
                bundle.putInt("from", 100);
                FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 9999://选择客户
                LogUtil.e("cl", "============客户选择===============");
                // FocusManagerFragment is shared with sign 2201, which leaves "from" untouched, so
                // 9999 marks this selection use.
                bundle.putInt("from", 9999);
                FragmentUtil.turnToFragment(fragmentManager, FocusManagerFragment.class, "0", bundle, R.id.frame_home);
                break;

            /***我的***/
            case 401://我的消息
                LogUtil.e("cl", "============我的=新消息===============");
                FragmentUtil.turnToFragment(fragmentManager, FocusMessageFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 402://报备
                LogUtil.e("cl", "============我的=报备===============");
                FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 403://收藏
                LogUtil.e("cl", "============我的=收藏===============");
                // OwnStudyFragment is also used by sign 2104; neither case sets "from".
                FragmentUtil.turnToFragment(fragmentManager, OwnStudyFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 404://关注
                LogUtil.e("cl", "============我的=关注=精品房===============");
                // Signs 404 to 407 all load HouseListFragment without setting "from", so they
                // differ only in what the caller put in the bundle. Sign 2102 uses the same
                // fragment with "from" 300.
                FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 405://关注
                LogUtil.e("cl", "============我的=关注=二手房===============");
                FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 406://发布
                LogUtil.e("cl", "============我的=发布=精品房===============");

                FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 407://发布
                LogUtil.e("cl", "============我的=发布=二手房===============");

                FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);
                break;

            case 2101://精品房
                LogUtil.e("cl", "============精品房===============");
                break;
            case 2102://二手房
                LogUtil.e("cl", "============二手房===============");
                bundle.putInt("from", 300);
                FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 2103://经典案例
                LogUtil.e("cl", "============经典案例===============");
                bundle.putInt("from", 200);
                FragmentUtil.turnToFragment(fragmentManager, HouseCaseFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 2104://业界动态
                LogUtil.e("cl", "============业界动态===============");
                FragmentUtil.turnToFragment(fragmentManager, OwnStudyFragment.class, "0", bundle, R.id.frame_home);
                break;

            case 2201://客户管理
                LogUtil.e("cl", "============客户管理===============");
                FragmentUtil.turnToFragment(fragmentManager, FocusManagerFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2202://报备管理
                LogUtil.e("cl", "============报备管理===============");
                bundle.putInt("from", 9);
                FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 2203://跟进管理
                LogUtil.e("cl", "============跟进管理===============");
                bundle.putInt("from", 9);
                FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2204://留言管理
                LogUtil.e("cl", "============留言管理===============");
                FragmentUtil.turnToFragment(fragmentManager, FocusMessageFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2205://消息管理
                LogUtil.e("cl", "============消息管理===============");
                break;

            /*********精品房****************/
            case 2301:
                LogUtil.e("cl", "============精品房=未上架===============");
                bundle.putInt("from", 100);
                FragmentUtil.turnToFragment(fragmentManager, FocusWaitReleaseFragment.class, "0", bundle, R.id.frame_home);
                break;
            // The house states share fragments across both house kinds. FocusExamineFragment gets
            // "from" 100 here or 300 for sign 2402, and FocusMyHouseFragment gets 104, 105, 302 or
            // 303 for signs 2303, 2304, 2403 and 2404.
            case 2302:
                LogUtil.e("cl", "============精品房=审核中===============");
                bundle.putInt("from", 100);
                FragmentUtil.turnToFragment(fragmentManager, FocusExamineFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2303:
                LogUtil.e("cl", "============精品房=已上架===============");
                bundle.putInt("from", 104);
                FragmentUtil.turnToFragment(fragmentManager, FocusMyHouseFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2304:
                LogUtil.e("cl", "============精品房=已下架===============");
                bundle.putInt("from", 105);
                FragmentUtil.turnToFragment(fragmentManager, FocusMyHouseFragment.class, "0", bundle, R.id.frame_home);
                break;
            /*********二手房****************/
            case 2401:
                LogUtil.e("cl", "============二手房=未上架===============");
                // Unlike the other house states, 2401 uses FocusOldHouseFragment and sets no
                // "from" here; onClick sets "from" 306 only when the more button opens the publish
                // screen.
                FragmentUtil.turnToFragment(fragmentManager, FocusOldHouseFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2402:
                LogUtil.e("cl", "============二手房=审核中===============");
                bundle.putInt("from", 300);
                FragmentUtil.turnToFragment(fragmentManager, FocusExamineFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2403:
                LogUtil.e("cl", "============二手房=已上架===============");
                bundle.putInt("from", 302);
                FragmentUtil.turnToFragment(fragmentManager, FocusMyHouseFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2404:
                LogUtil.e("cl", "============二手房=已下架===============");
                bundle.putInt("from", 303);
                FragmentUtil.turnToFragment(fragmentManager, FocusMyHouseFragment.class, "0", bundle, R.id.frame_home);
                break;
            case 2405:
                LogUtil.e("cl", "============二手房=发布房源===============");
                break;
            /********经纪人管理**************/
            case 2501://经纪人=>经纪人管理
                LogUtil.e("cl", "============经纪人管理===============");
                break;
            case 2502://经纪人=>经纪人审核
                LogUtil.e("cl", "============经纪人审核===============");
                FragmentUtil.turnToFragment(fragmentManager, FocusPersonFragment.class, "0", bundle, R.id.frame_home);

                break;
            case 2503://精品房审核
                LogUtil.e("cl", "============精品房审核===============");
                // FocusHouseExamineFragment is loaded only for this sign, with "from" 100.
                bundle.putInt("from", 100);
                FragmentUtil.turnToFragment(fragmentManager, FocusHouseExamineFragment.class, "0", bundle, R.id.frame_home);
                break;
        }
    }

    @Override
    public void onDestroyVu() {
        // Unregistered before the base teardown, so the bus stops delivering events to this
        // activity once it is destroyed.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
