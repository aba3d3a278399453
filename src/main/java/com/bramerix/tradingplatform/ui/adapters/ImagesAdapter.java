/*
 * Pages through a list of ImagesModel as zoomable PhotoView pages inside a ViewPager. Each page is
 * created on demand in instantiateItem, loaded through ImageNetUtil from the URL as converted by
 * getZOOM, and removed again in destroyItem. A tap on a page reports code 3001 with that page's
 * position to the callback given to the constructor.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesAdapter extends PagerAdapter {

    private List<ImagesModel> list=new ArrayList<>();
    private Context context;
    private VuCallBack<Integer> callBack;

    public ImagesAdapter(Context context, VuCallBack<Integer> callBack){
        super();
        this.context=context;
        this.callBack=callBack;
    }

    public void setList(List<ImagesModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned from instantiateItem, so an identity check is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        PhotoView photoView=new PhotoView(context);
        // The page fills the container and fits the whole image inside it.
        photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageNetUtil.setImage(context,photoView, ImageNetUtil.getZOOM(list.get(position).getUrl()));
        container.addView(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                callBack.execute(3001,position);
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
        // Makes the ViewPager drop and rebuild every page on notifyDataSetChanged, so setList
        // shows new images even at unchanged positions.
        return POSITION_NONE;
    }
}
