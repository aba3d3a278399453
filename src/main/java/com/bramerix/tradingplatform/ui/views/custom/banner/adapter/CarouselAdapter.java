/*
 * Binds a list of image URLs to pages that are bare ImageViews and loads each one through
 * Banner.factory(). With two or more URLs the adapter reports Integer.MAX_VALUE items and maps
 * each adapter position back onto the list by modulo, so the URLs repeat endlessly; with fewer,
 * positions map one to one. Clicks report the mapped index and URL to the listener given at
 * construction, which may be null.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerix.tradingplatform.ui.views.custom.banner.Banner;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;
import com.bramerix.tradingplatform.ui.views.custom.banner.viewholder.CarouselViewHolder;

import java.util.List;

/**
 * Looping adapter whose pages are plain full-size ImageViews.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselViewHolder> {

    private final List<String> urlList;
    private final OnCarouselItemClickListener onCarouselItemClickListener;

    public CarouselAdapter(List<String> urlList, OnCarouselItemClickListener onCarouselItemClickListener) {
        this.urlList = urlList;
        this.onCarouselItemClickListener = onCarouselItemClickListener;
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarouselViewHolder(new ImageView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CarouselViewHolder holder, int position) {
        // Example: with 3 URLs, adapter position 7 maps to index 1. An empty list gives an item
        // count of 0, so no bind ever reaches this modulo.
        final int realPosition = position % urlList.size();
        final String url = urlList.get(realPosition);
        Banner.factory().onLoadFactory(url, holder.imageView);
        // Each bind installs a new listener that captures this binding's index and URL, so a
        // recycled holder reports its current page, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCarouselItemClickListener != null) {
                    onCarouselItemClickListener.onItemClick(realPosition, url);
                }
            }
        });
    }

    // With two or more pages the list is practically endless, so it can loop both ways.
    @Override
    public int getItemCount() {
        return urlList.size() < 2 ? urlList.size() : Integer.MAX_VALUE;
    }
}
