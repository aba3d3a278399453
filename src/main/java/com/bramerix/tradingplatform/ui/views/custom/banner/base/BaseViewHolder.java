package com.bramerix.tradingplatform.ui.views.custom.banner.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Holder of one banner page; subclasses assign the ImageView the image is loaded into.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
