/*
 * Shows NewsFragment in frame_home with the intent's "BUNDLE_NAME" bundle as its arguments, and
 * sets the title from that bundle when present. Back closes the screen, and the more button posts
 * bus event 10003.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.tools.FragmentUtil;
import com.bramerix.tradingplatform.ui.fragments.NewsFragment;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.MyNewsView;

/**
 * 功能描述：我的新闻
 */

public class MyNewsActivity extends BaseActivity<MyNewsView> implements View.OnClickListener {
    @Override
    protected void onBindVu() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        // Without a "title" key the title view keeps its current text; the fragment is added
        // either way, even with a null bundle.
        if (bundle != null && bundle.containsKey("title")) {
            String title = bundle.getString("title");
            vu.tvTitle.setText(title);
        }
        FragmentUtil.turnToFragment(fragmentManager, NewsFragment.class, "0", bundle, R.id.frame_home);
    }

    @Override
    protected void onBindListener() {
        vu.btnBack.setOnClickListener(this);
        vu.btnMore.setOnClickListener(this);
    }

    @Override
    protected Class getVuClass() {
        return MyNewsView.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;

            case R.id.iv_more:
                // This activity only posts the event and does not itself react to it.
                bus.post(EventMessage.getMessage(10003));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
