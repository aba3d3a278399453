/*
 * Binds image URLs to pages inflated from item_banner_image and loads each one through
 * Banner.factory(). With two or more URLs the adapter reports Integer.MAX_VALUE items and maps
 * each adapter position back onto the list by modulo, so the URLs repeat; with fewer, positions
 * map one to one. Clicks report the mapped index and URL to the listener given at construction,
 * which may be null.
 */
package com.bramerix.tradingplatform.ui.views.custom.banner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.ui.views.custom.banner.Banner;
import com.bramerix.tradingplatform.ui.views.custom.banner.interfaces.OnCarouselItemClickListener;
import com.bramerix.tradingplatform.ui.views.custom.banner.viewholder.CoolCarouselViewHolder;

import java.util.List;

/**
 * Looping adapter whose pages are inflated from item_banner_image.
 */
public class CoolCarouselAdapter extends RecyclerView.Adapter<CoolCarouselViewHolder> {

    private final List<String> urlList;
    private final OnCarouselItemClickListener onCarouselItemClickListener;

    public CoolCarouselAdapter(List<String> urlList, OnCarouselItemClickListener onCarouselItemClickListener) {
        this.urlList = urlList;
        this.onCarouselItemClickListener = onCarouselItemClickListener;
    }

    @Override
    public CoolCarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's root resolve its layout params against the
        // RecyclerView. attachToRoot is false because the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
        return new CoolCarouselViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CoolCarouselViewHolder holder, int position) {
        // Example: with 4 URLs, adapter position 10 maps to index 2. An empty list gives an item
        // count of 0, so this modulo never divides by zero.
        final int realPosition = position % urlList.size();
        final String url = urlList.get(realPosition);
        Banner.factory().onLoadFactory(url, holder.imageView);
        // The listener is replaced on every bind, so a recycled holder reports the index and URL
        // of the page it now shows.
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
