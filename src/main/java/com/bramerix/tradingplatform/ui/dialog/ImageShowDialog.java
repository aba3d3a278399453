/*
 * Full-screen dialog that shows the ImagesModel's URL in vu.pvImage, scaled to fit centered. The
 * back icon is the only clickable view wired up, and it closes the dialog.
 */
package com.bramerix.tradingplatform.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.ui.parents.BaseDialog;
import com.bramerix.tradingplatform.ui.views.dialog_views.ImageShowDv;

public class ImageShowDialog extends BaseDialog<ImageShowDv> implements View.OnClickListener{
    private ImagesModel model;
    public ImageShowDialog(Context context,ImagesModel model) {
        super(context);
        this.model=model;
    }

    @Override
    protected void initListener() {
        vu.ivBack.setOnClickListener(this);
    }

    @Override
    protected void onBindVu() {
        setAttributes(1.0,1.0, 1005);
        vu.pvImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With a null model the image view is left without a picture.
        if (model!=null){
            ImageNetUtil.setImage(context,vu.pvImage,model.getUrl());
        }

    }

    @Override
    protected Class getVuClass() {
        return ImageShowDv.class;
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener, so the view id is not checked.
        dismiss();
    }
}
