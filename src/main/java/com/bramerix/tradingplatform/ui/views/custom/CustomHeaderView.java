/*
 * Pull-to-refresh header row: it inflates an icon and a text label and updates them as a pull
 * gesture moves through its states. onPullToRefresh and onReleaseToRefresh only change the label,
 * onRefreshing also starts a spin on the icon, and that spin lasts until onStopAnimation clears
 * it. Every constructor runs init first, because the state methods use the fields it sets.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.tools.LogUtil;

public class CustomHeaderView extends LinearLayout {
    private TextView tvText;
    private ImageView ivImage;
    private Animation animation;

    public CustomHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CustomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        // Inflated with no parent, so the layout's root params are not applied; full width and
        // wrapped height are set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_header, null);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvText = (TextView) view.findViewById(R.id.tv_text);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(view);
    }

    /**
     * 是正常状态
     */
    public void onNormal(){
        // Leaves both the label and the icon as they are and only writes a log line.
        LogUtil.e("cl","onNormal========");
    }

    /**
     * 正在刷新
     */
    public void onRefreshing(Context context){
        // A fresh rotation is loaded on each call; fill-after holds the last frame and the linear
        // interpolator keeps the spin speed constant.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        animation.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (animation != null) {
            ivImage.startAnimation(animation);
        }
        // The label is set after the spin starts, so the icon and the text change in the same
        // call.
        tvText.setText("正在刷新");
    }

    public void onStopAnimation(){
        if (ivImage != null) {
            ivImage.clearAnimation();
        }
    }

    /**
     * 下拉刷新
     * @param scrollY
     */
    public void onPullToRefresh(int scrollY){
        LogUtil.e("cl","onPullToRefresh========");
        tvText.setText("下拉刷新");
    }

    /**
     * 释放刷新
     * @param scrollY
     */
    public void onReleaseToRefresh(int scrollY){
        LogUtil.e("cl","onReleaseToRefresh========");
        tvText.setText("释放刷新");
    }
}
