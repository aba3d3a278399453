package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-up footer for PtrFrameLayout: a spinning icon and a text that follows the pull state.
 */
public class PtrRefreshFooter extends LinearLayout implements PtrUIHandler {
    private ImageView ivImage;
    private TextView tvText;

    public PtrRefreshFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this, true);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvText = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText("上拉加载");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvText.setText("上拉加载");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ivImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        tvText.setText("正在加载...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText("加载完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator indicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            tvText.setText(indicator.isOverOffsetToRefresh() ? "释放加载" : "上拉加载");
        }
    }
}
