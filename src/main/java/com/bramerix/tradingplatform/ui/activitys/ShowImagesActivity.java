/*
 * Full-screen image viewer. It reads an ImagesModel and an optional start index from the launching
 * intent's bundle and hands the image list to a ViewPager. A "current / total" label is kept in
 * step as pages change, and the back button just finishes the activity.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.ImagesPagerAdapter;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.ShowImagesView;

public class ShowImagesActivity extends BaseActivity<ShowImagesView> implements VuCallBack<Integer>, View.OnClickListener {

    public static final String SIGN_NAME = "ShowImagesActivity";

    public static final String INDEX = "index";

    private ImagesModel model;

    private int index = 0;

    private ImagesPagerAdapter imagesAdapter;

    @Override
    protected void onBindVu() {
        // Expects the bundle stored under "BUNDLE_NAME" with a serialized "model" entry, as
        // CameraCoverAdapter builds it when an image is tapped.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        model = (ImagesModel) bundle.getSerializable("model");
        // The literal "index" matches INDEX; when the key is absent index stays 0, so viewing
        // starts on the first image.
        if(bundle.containsKey("index"))
            index = bundle.getInt("index");

        imagesAdapter = new ImagesPagerAdapter(model.imageList,this,this);
        vu.pvImage.setAdapter(imagesAdapter);
        // The label is 1-based: index 2 of 5 images shows "3 / 5".
        showSize(index+1,model.imageList.size());

        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // page.
        vu.pvImage.setCurrentItem(index,false);
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);

        vu.pvImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The field tracks the selected page so the label below can be rebuilt from it;
                // for example, swiping to position 0 shows "1 / size".
                index = position;
                vu.pvImage.setCurrentItem(index,false);
                showSize(index+1,model.imageList.size());
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return ShowImagesView.class;
    }

    @Override
    public void execute(int type, Integer data) {

    }

    private void showSize(int index,int size)
    {
        // The parameter shadows the field and already holds the 1-based number passed by callers.
        vu.tvSize.setText(StringUtils.showInt(index+"")+" / "+size);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
