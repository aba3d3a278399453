/*
 * Shows one house-related fragment inside frame_home, chosen from the launch bundle. onBindVu
 * reads from, infoSign and the HouseModel from the BUNDLE_NAME extra, lets the view adapt to
 * infoSign, then frameLoad hands model and from to the selected fragment. It listens on the event
 * bus so event 10023 can close it from elsewhere, and unregisters when the view is destroyed.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.tools.FragmentUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.fragments.CommentFragment;
import com.bramerix.tradingplatform.ui.fragments.FocusMessageFragment;
import com.bramerix.tradingplatform.ui.fragments.FollowingFragment;
import com.bramerix.tradingplatform.ui.fragments.NewsFragment;
import com.bramerix.tradingplatform.ui.fragments.PhoneRecordFragment;
import com.bramerix.tradingplatform.ui.fragments.RenovationInfoFragment;
import com.bramerix.tradingplatform.ui.fragments.ReportFragment;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.HouseBaseView;

import org.greenrobot.eventbus.Subscribe;

public class HouseBaseActivity extends BaseActivity<HouseBaseView> implements View.OnClickListener {
    /**
     * Both defaults are overwritten in onBindVu; Bundle.getInt returns 0 for a missing key, and 0
     * matches no case in frameLoad, so no fragment is shown.
     */
    private int from = 100;
    private int infoSign = 1008;
    /**
     * Passed unchanged to the chosen fragment under the key model.
     */
    private HouseModel model;

    @Override
    protected void onBindVu() {
        bus.register(this);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");

        from = bundle.getInt("from");
        infoSign = bundle.getInt("infoSign");

        LogUtil.e("cl", "from==>" + from);
        LogUtil.e("cl", "infoSign==>" + infoSign);

        model = (HouseModel) bundle.getSerializable("model");

        // The view is set up for infoSign before the fragment loads.
        vu.setViewShow(infoSign);

        frameLoad();
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.ivMore.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return HouseBaseView.class;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it closes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // 10023 closes this screen; other event codes are ignored.
        switch (message.getWhat()) {
            case 10023: //返回
                finish();
                break;
        }
    }

    private void frameLoad() {
        Bundle bundle = new Bundle();
        // Every fragment receives the same bundle with the house model and the section code.
        bundle.putSerializable("model", model);
        bundle.putInt("from", from);

        // from picks the section and infoSign the page: section 100 supports 1006 to 1012, 200
        // only 1006 to 1008, 300 only 1006; any other pair leaves frame_home empty. Every fragment
        // gets the same tag 0.
        switch (from) {
            case 100:
                LogUtil.e("cl", "=====================美住精品房======================");
                switch (infoSign) {
                    case 1006: //详情
                        FragmentUtil.turnToFragment(fragmentManager, RenovationInfoFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1007://点评
                        FragmentUtil.turnToFragment(fragmentManager, CommentFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1008: //跟进
                        FragmentUtil.turnToFragment(fragmentManager, FollowingFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1009: //资讯
                        FragmentUtil.turnToFragment(fragmentManager, NewsFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1010: //报告单
                        FragmentUtil.turnToFragment(fragmentManager, ReportFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1011: //关注消息
                        FragmentUtil.turnToFragment(fragmentManager, FocusMessageFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1012: //转电话详情
                        FragmentUtil.turnToFragment(fragmentManager, PhoneRecordFragment.class, "0", bundle, R.id.frame_home);
                        break;
                }
                break;

            case 200:
                LogUtil.e("cl", "=====================经典案例======================");
                switch (infoSign) {
                    case 1006: //详情
                        FragmentUtil.turnToFragment(fragmentManager, RenovationInfoFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1007://点评
                        FragmentUtil.turnToFragment(fragmentManager, CommentFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1008: //跟进
                        FragmentUtil.turnToFragment(fragmentManager, FollowingFragment.class, "0", bundle, R.id.frame_home);
                        break;
                }
                break;

            case 300:
                LogUtil.e("cl", "=====================二手房======================");
                switch (infoSign) {
                    case 1006: //详情
                        FragmentUtil.turnToFragment(fragmentManager, RenovationInfoFragment.class, "0", bundle, R.id.frame_home);
                        break;
                }
                break;
        }

    }

    @Override
    public void onDestroyVu() {
        // Pairs with the register in onBindVu, so events stop reaching this activity once its view
        // is destroyed.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
