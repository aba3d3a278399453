/*
 * Shows up to showSize images from an ImagesModel's imageOneLevel list and, when enabled, opens
 * ShowImagesActivity with the tapped position. setList and setShowSize both refresh the list, and
 * getCount caps the row count. onBindListItemVu tags each image view with its position so onClick
 * can pass that index, together with the whole model, to the viewer.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.ui.activitys.ShowImagesActivity;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.ImageShowSizeVu;

public class ImageShowSizeAdapter extends BaseParentAdapter<ImageShowSizeVu> implements View.OnClickListener{

    private ImagesModel images=new ImagesModel();

    private VuCallBack<Integer> callBack;

    /**
     * When false, image views get no click listener or tag, so tapping does nothing.
     */
    private boolean isGoTo=true;

    /**
     * Default cap of three images; see getCount.
     */
    private int showSize=3;

    //是否开启点击放大
    public void setGoTo(boolean goTo) {
        isGoTo = goTo;
    }

    public void setList(ImagesModel images){
        this.images=images;
        notifyDataSetChanged();
    }

    public int getShowSize() {
        return showSize;
    }

    //设置显示的图片数量
    public void setShowSize(int showSize) {
        this.showSize = showSize;
        notifyDataSetChanged();
    }

    public void setCallBack(VuCallBack<Integer> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(images.imageOneLevel.get(position).getUrl());
        if(isGoTo){
            vu.ivItem.setOnClickListener(this);
            vu.ivItem.setTag(position);
        }
    }

    @Override
    protected void onBindClickListener(int position) {

    }

    @Override
    protected Class getVuClass() {
        return ImageShowSizeVu.class;
    }

    /**
     * Returns the smaller of the image count and showSize. For example, 5 images with showSize 3
     * gives 3 rows, and 2 images give 2.
     */
    @Override
    public int getCount() {
        if(images.imageOneLevel.size()<=showSize)
            return images.imageOneLevel.size();
        else
            return showSize;
    }

    @Override
    public Object getItem(int position) {
        return images.imageOneLevel.get(position);
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored during binding. The viewer gets it as "index", plus the
        // model under "model", both wrapped in the "BUNDLE_NAME" extra.
        int index=(int)v.getTag();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        Intent intent=new Intent();
        bundle.putSerializable("model",images);
        intent.setClass(vu.getView((int)v.getTag()).getContext(), ShowImagesActivity.class);
        // Needed so startActivity works when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUNDLE_NAME",bundle);
        vu.getView((int)v.getTag()).getContext().startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
