/*
 * Shows a carousel page whose item view is a layout with an image child. The child is found by its
 * id and stored in the imageView field that BaseViewHolder declares.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.ui.views.custom.banner.base.BaseViewHolder;

public class CoolCarouselViewHolder extends BaseViewHolder{


    public CoolCarouselViewHolder(View itemView) {
        super(itemView);
        // Sizing and scale type are not set in code here, so they come from the inflated layout.
        imageView = (ImageView) itemView.findViewById(R.id.image);
    }
}
