/*
 * Builds a full-screen image viewer with a photo pager and a size label. initView binds the top
 * bar, back and more icons, pager and label. initData loads the back icon from preferences, makes
 * the top bar background fully transparent and hides the more icon. The pager and label are public
 * and receive their content from outside code.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.PhotoViewPager;

public class ShowImagesView implements ViewUI{

    View view;

    public ImageView ivBack;
    private LinearLayout linearBg;
    private ImageView ivMore;
    public PhotoViewPager pvImage;
    /**
     * Label that outside code updates to show the image position or count.
     */
    public TextView tvSize;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {


        view = inflater.inflate(R.layout.activity_show_images, container, false);
        linearBg = (LinearLayout) view.findViewById(R.id.linear_top_bar);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        pvImage = (PhotoViewPager) view.findViewById(R.id.pv_image);
        tvSize = (TextView) view.findViewById(R.id.tv_size);


    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {

        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));

        // Color value 0 is fully transparent ARGB, so the pager shows through the top bar.
        linearBg.setBackgroundColor(0);
        ivMore.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {

    }

}
