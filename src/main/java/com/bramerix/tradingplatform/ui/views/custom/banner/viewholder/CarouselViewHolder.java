/*
 * Shows a carousel page whose whole item view is the image. The view is cast to ImageView, sized
 * to fill the RecyclerView and center-cropped.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bramerix.tradingplatform.ui.views.custom.banner.base.BaseViewHolder;

public class CarouselViewHolder  extends BaseViewHolder{

    public CarouselViewHolder(View itemView) {
        super(itemView);
        // The cast requires the item view passed in to be an ImageView itself. Any other view type
        // throws a ClassCastException here.
        imageView = (ImageView) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
