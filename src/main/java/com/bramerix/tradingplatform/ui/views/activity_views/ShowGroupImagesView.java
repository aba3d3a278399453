/*
 * Builds a grouped image viewer. It has a photo pager, a horizontal title tab strip and text views
 * for the group name, image name and remark. initView binds these widgets and initData decorates
 * the tab strip and sets the back icon. No adapter is attached here, so filling the pager and
 * tabs, and all click handling, are left to outside code through the public fields.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.PhotoViewPager;
import com.bramerix.tradingplatform.ui.views.custom.TitletemDecoration;

public class ShowGroupImagesView implements ViewUI {

    View view;

    public ImageView btnBack;
    public CustomTabHorizontal cthTitle;
    public TextView tvName, tvImageName, tvRemark;
    public PhotoViewPager pvImage;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_show_group_images, container, false);
        btnBack = (ImageView) view.findViewById(R.id.iv_back);
        pvImage = (PhotoViewPager) view.findViewById(R.id.pv_image);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvImageName = (TextView) view.findViewById(R.id.tv_image_name);
        tvRemark = (TextView) view.findViewById(R.id.tv_remark);

        cthTitle = (CustomTabHorizontal) view.findViewById(R.id.cth_title);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), btnBack, sp.getValue(SharedPreferencesUtil.Icon_BackBlack));


        // Adds a 50 spacing decoration between title tabs; calling initData again would add a
        // second one.
        TitletemDecoration itemDecoration = new TitletemDecoration(50);
        cthTitle.addItemDecoration(itemDecoration);

        // After the preference-based back icon request, the back button is also given the local
        // white arrow drawable.
        btnBack.setImageResource(R.drawable.icon_back_white);

    }

    @Override
    public void initListener() {

    }
}
