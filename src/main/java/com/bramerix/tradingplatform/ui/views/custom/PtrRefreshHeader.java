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
 * Pull-down header for PtrFrameLayout: a spinning icon and a text that follows the pull state.
 */
public class PtrRefreshHeader extends LinearLayout implements PtrUIHandler {
    private ImageView ivImage;
    private TextView tvText;

    public PtrRefreshHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, true);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvText = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ivImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        tvText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator indicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            tvText.setText(indicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }
}
