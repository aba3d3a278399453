/*
 * Hosts one management or review screen, chosen by the integer "sign" from the intent's
 * "BUNDLE_NAME" bundle. onBindVu reads sign, passes it to ManagerView through showView, then calls
 * showDate. showDate places the matching fragment into frame_home and hands it the same bundle,
 * often with an extra "from" value, so one fragment class can be opened with different "from"
 * values. Event code 10027 on the bus closes the screen, and bus registration in onBindVu is
 * undone in onDestroyVu.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.FragmentUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.fragments.FocusFollowingFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusHouseExamineFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusManagerFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusMessageFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusPersonFragment;
import com.bramerix.tradingplatform.ui.fragments.HouseListFragment;
import com.bramerix.tradingplatform.ui.fragments.ReportFragment;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.ManagerView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：管理考核
 */

public class ManagerActivity extends BaseActivity<ManagerView> implements View.OnClickListener {
    /**
     * Defaults to 0 when the bundle or its "sign" key is missing. 0 matches no case in showDate,
     * so no fragment is shown.
     */
    private int sign;
    private String title;
    /**
     * Holds the intent's bundle itself; showDate adds "from" to it and passes it on, so fragments
     * see every key the caller supplied plus that value.
     */
    private Bundle bundle;
    private NewsPresenter newsPresenter;

    @Override
    protected void onBindVu() {
        bus.register(this);
        // Keys are read only when present, so a caller may omit either one.
        bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            if (bundle.containsKey("sign"))
                sign = bundle.getInt("sign");
            if (bundle.containsKey("title"))
                title = bundle.getString("title");
        }
        vu.showView(sign);
        showDate();
    }

    @Override
    protected void onBindListener() {

    }

    @Override
    protected Class getVuClass() {
        return ManagerView.class;
    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * EventBus
     *
     * @param msg
     */
    @Subscribe
    public void onEvent(EventMessage msg) {
        // Only code 10027 is handled; every other event code is ignored.
        switch (msg.getWhat()) {
            case 10027:
                finish();
                break;
        }
    }

    /**
     * 加载Fragment
     */
    private void showDate() {
        // Requires both the view and the bundle. Without a bundle, sign is 0 anyway, so nothing is
        // shown.
        if (vu != null && bundle != null) {
            // Several signs share a fragment class and differ only in "from".
            // FocusFollowingFragment gets 100 for 1008, 9 for 2203 and 502 for 502, while
            // ReportFragment gets 9 for 2202 and no new value for 501. For example, sign 2203 puts
            // from=9 into the bundle and opens FocusFollowingFragment in frame_home with tag "0".
            switch (sign) {
                case 1008://精品房跟进管理
                    LogUtil.e("cl", "============精品房跟进管理===============");
                    bundle.putInt("from", 100);
                    FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);
                    break;
                case 2103://栏目-》经纪案例
                    LogUtil.e("cl", "============经典案例===============");
                    bundle.putInt("from", 200);
                    FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);
                    break;
                case 2201://客户管理
                    LogUtil.e("cl", "============客户管理===============");
                    // No "from" is added here, so the fragment sees whatever "from" the caller put
                    // in the bundle, if any; case 9999 opens the same class with from=9999.
                    FragmentUtil.turnToFragment(fragmentManager, FocusManagerFragment.class, "0", bundle, R.id.frame_home);//客户管理
                    break;
                case 2202://报备管理
                    LogUtil.e("cl", "============报备管理===============");
                    bundle.putInt("from", 9);
                    FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);//报备管理
                    break;
                case 2203://跟进管理
                    LogUtil.e("cl", "============跟进管理===============");
                    bundle.putInt("from", 9);
                    FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);//跟进管理
                    break;
                case 2204://留言管理
                    LogUtil.e("cl", "============留言管理===============");
                    FragmentUtil.turnToFragment(fragmentManager, FocusMessageFragment.class, "0", bundle, R.id.frame_home);//留言管理
                    LogUtil.e("cl", "============经纪人管理===============");
                    break;
                case 501://达标考核-》客户报备
                    LogUtil.e("cl", "============客户详情=报备信息===============");
                    // Like 2201, this adds no "from", unlike 2202, which opens the same fragment
                    // with from=9.
                    FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);//报备管理
                    break;
                case 502://达标考核-》客户跟进
                    LogUtil.e("cl", "============客户详情=跟进信息===============");
                    bundle.putInt("from", 502);
                    FragmentUtil.turnToFragment(fragmentManager, FocusFollowingFragment.class, "0", bundle, R.id.frame_home);//跟进管理
                    break;
                case 9999://客户选择
                    LogUtil.e("cl", "============客户选择===============");
                    bundle.putInt("from", 9999);
                    FragmentUtil.turnToFragment(fragmentManager, FocusManagerFragment.class, "0", bundle, R.id.frame_home);//摄客考核
                    break;
                // Only logs; no fragment is added, so the container stays empty for this sign.
                case 2501://经纪人考核
                    LogUtil.e("cl", "============经纪人管理===============");
                    break;
                case 2502://经纪人审核
                    LogUtil.e("cl", "============经纪人审核===============");
                    FragmentUtil.turnToFragment(fragmentManager, FocusPersonFragment.class, "0", bundle, R.id.frame_home);//经纪人
                    break;
                case 2503://精品房审核
                    LogUtil.e("cl", "============精品房审核===============");
                    bundle.putInt("from", 100);
                    FragmentUtil.turnToFragment(fragmentManager, FocusHouseExamineFragment.class, "0", bundle, R.id.frame_home);//精品房审核
                    break;
                // Unlisted signs leave frame_home empty.
                default:
                    break;
            }
        }
    }

    /**
     * 销毁VU
     */
    @Override
    public void onDestroyVu() {
        // Pairs with bus.register in onBindVu, so the bus drops its reference to this activity.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
