/*
 * Load-more footer row for a list: it inflates a layout holding an icon and a text label and
 * switches them between a spinning loading state and a static end-of-data state. Callers show
 * loading with onRefreshing, stop the spin with onStopAnimation, and call onNoData when nothing is
 * left. Every constructor runs init first, because the other methods use the fields it sets.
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

public class CustomFooterView extends LinearLayout {
    private TextView tvText;
    private ImageView ivImage;
    private Animation animation;

    public CustomFooterView (Context context) {
        super(context);
        init(context);
    }

    public CustomFooterView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFooterView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        // Inflated with no parent, so the layout's own root params are not applied; full width and
        // wrapped height are set below before the view is added to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, null);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvText = (TextView) view.findViewById(R.id.tv_text);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

    }

    /**
     * 没有更多数据
     */
    public void onNoData() {
        ivImage.setVisibility(GONE);
        tvText.setText("已经是底线了");
    }

    /**
     * 正在加载更多
     */
    public void onRefreshing(Context context) {
        tvText.setText("加载更多...");
        ivImage.setVisibility(VISIBLE);
        // A fresh rotation is loaded on each call; fill-after keeps its last frame and the linear
        // interpolator gives a constant spin speed.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        animation.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (animation != null) {
            ivImage.startAnimation(animation);
        }
    }


    public void onStopAnimation() {
        if (ivImage != null) {
            ivImage.clearAnimation();
        }
    }
}
