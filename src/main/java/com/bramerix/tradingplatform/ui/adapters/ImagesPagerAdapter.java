/*
 * Shows a list of ImagesModel as zoomable PhotoView pages in a ViewPager; the list is set once in
 * the constructor and has no setter. Pages are loaded from each model's URL as converted by
 * ImageNetUtil.getZOOM, added on demand, and removed in destroyItem.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesPagerAdapter extends PagerAdapter {

    private List<ImagesModel> list;
    private Context context;
    private VuCallBack<Integer> callBack;

    public ImagesPagerAdapter(List<ImagesModel> list,Context context,VuCallBack<Integer> callBack){
        this.list=list;
        this.context=context;
        this.callBack=callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // No layout params or scale type are set on the page here.
        PhotoView photoView=new PhotoView(context);
        ImageNetUtil.setImage(context,photoView, ImageNetUtil.getZOOM(list.get(position).getUrl()));
        container.addView(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Every tap sends (-1, -1) whatever the page, so the receiver learns only that a
                // tap happened, not where.
                callBack.execute(-1,-1);
            }
        });

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces all pages to be recreated whenever the data set changes.
        return POSITION_NONE;
    }

}
