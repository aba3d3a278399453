/*
 * Grid adapter that shows at most showSize images (default 3) from an ImagesModel's imageOneLevel
 * list. When isGoTo is true, tapping an image opens ShowGroupImageActivity with the whole group
 * and the tapped position.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.ui.activitys.ShowGroupImageActivity;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.ImageShowSizeVu;

public class ImageGroupShowSizeAdapter extends BaseParentAdapter<ImageShowSizeVu> implements View.OnClickListener {
    private boolean isGoTo = true;
    private ImagesModel images;
    private int showSize = 3;


    public ImageGroupShowSizeAdapter() {
        images = new ImagesModel();
    }

    public void setGoTo(boolean goTo) {
        isGoTo = goTo;
    }

    public void setList(ImagesModel imageList) {
        this.images = imageList;
        notifyDataSetChanged();
    }

    public int getShowSize() {
        return showSize;
    }

    public void setShowSize(int showSize) {
        this.showSize = showSize;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindListItemVu(int i) {
        vu.setDate(images.imageOneLevel.get(i).getUrl());

        if (isGoTo) {
            vu.ivItem.setOnClickListener(this);
            // The position is kept in the tag so onClick can read it back as the start index.
            vu.ivItem.setTag(i);
        }
    }

    @Override
    protected void onBindClickListener(int i) {

    }

    @Override
    protected Class getVuClass() {
        return ImageShowSizeVu.class;
    }

    @Override
    public int getCount() {
        // Shows min(size, showSize): 5 images with showSize 3 gives 3 cells, and 2 images gives 2.
        if (images.imageOneLevel.size() <= showSize)
            return images.imageOneLevel.size();

        return showSize;
    }

    @Override
    public Object getItem(int i) {
        return images.imageOneLevel.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        ImagesModel imageModel = new ImagesModel();
        // The current group is wrapped as the only entry of a new model's imageList, the form the
        // viewer receives under "model".
        imageModel.imageList.add(images);
        bundle.putSerializable("model", imageModel);
        bundle.putSerializable("index", index);
        intent.setClass(vu.getView((Integer) view.getTag()).getContext(), ShowGroupImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE_NAME", bundle);

        vu.getView((Integer) view.getTag()).getContext().startActivity(intent);
    }
}
