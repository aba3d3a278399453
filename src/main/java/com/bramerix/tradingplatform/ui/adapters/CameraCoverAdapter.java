/*
 * Grid adapter for an editable or read-only set of images. In camera mode it appends an "add" cell
 * while fewer than defSize images exist and shows a delete button on each image; otherwise it
 * shows only the images. Tapping an image either posts a cover-selection event over EventBus (when
 * isCover) or opens ShowImagesActivity at that position. The add cell, delete and long press
 * report to the VuCallBack with types 1, -1 and 0, carrying the ImagesModel. That model is the
 * object passed to setList and is edited in place, so the caller's model sees removals and check
 * flags.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.activitys.ShowImagesActivity;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;
import com.bramerix.tradingplatform.values.StaticDate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraCoverAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount and getView work before setList is called.
     */
    private ImagesModel images = new ImagesModel();

    /**
     * Maximum image count in camera mode; reaching it hides the add cell.
     */
    private int defSize = 5;

    private boolean isCamera = true;

    private boolean isCover = false;

    private boolean isCall = false;

    /**
     * Read only while getView builds each cell, and setLong does not notify, so a change takes
     * effect on the next redraw.
     */
    private boolean isLong = false;

    private VuCallBack<Object> callBack;

    private List<KVModel> menuList = StaticDate.getImageSetMenuList();

    public void setList(ImagesModel images) {
        LogUtil.e("cl", "isCamera==>" + isCamera);
        LogUtil.e("cl", "images.imageList.size()==>" + images.imageList.size());
        this.images = images;
        notifyDataSetChanged();
    }

    public ImagesModel getList() {
        return images;
    }

    public void setCover(boolean isCover) {
        this.isCover = isCover;
        notifyDataSetChanged();
    }

    public void setLong(boolean aLong) {
        isLong = aLong;
    }

    public void setCall(boolean call) {
        isCall = call;
        notifyDataSetChanged();
    }

    public void setDefSize(int defSize) {
        this.defSize = defSize;
        notifyDataSetChanged();
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size;
        //相机模式
        if (isCamera) {
            // With defSize 5: 3 images give 4 cells (the last is the add cell); 5 images give 5
            // cells and no add cell.
            if (images.imageList.size() < defSize)
                size = images.imageList.size() + 1;
            else
                size = images.imageList.size();
        }
        //查看模式
        else
            size = images.imageList.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        return images.imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Matches the getCount rule: the add cell is exactly the slot after the last image, and
        // only while under defSize.
        if (isCamera && position == images.imageList.size() && images.imageList.size() < defSize) {
            // convertView is not reused; every call inflates a fresh cell, so no listener from an
            // earlier binding carries over.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_on, parent, false);
            RoundImageView iv_camera_on = v.findViewById(R.id.iv_add);

            iv_camera_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 asks the owner to add images; it receives the model so it can see how
                    // many already exist.
                    if (callBack != null)
                        callBack.execute(1, images);
                }
            });
            return v;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            RoundImageView iv_image = v.findViewById(R.id.iv_image);
            ImageView iv_delet = v.findViewById(R.id.iv_delet);
            TextView btn_cover = v.findViewById(R.id.btn_cover);

            // A local path takes priority; otherwise the remote URL is passed through
            // ImageNetUtil.getUPL before loading.
            if (!StringUtils.isEmpty(images.imageList.get(position).getPath())) {
                ImageNetUtil.setImagePath(parent.getContext(), iv_image, images.imageList.get(position).getPath());
            } else {
                ImageNetUtil.setImage(parent.getContext(), iv_image, ImageNetUtil.getUPL(images.imageList.get(position).getUrl()));
            }
            //相机模式
            if (isCamera) {
                iv_delet.setVisibility(View.VISIBLE);
            }
            //查看模式
            else {
                iv_delet.setVisibility(View.GONE);
            }

            // The listener is attached in both modes, but in view mode the button is GONE and
            // cannot be tapped.
            iv_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured when this cell was built; the callback runs after
                    // removal, so the owner sees the already shortened list, and
                    // notifyDataSetChanged rebinds the remaining cells with shifted positions.
                    images.imageList.remove(position);
                    if (callBack != null)
                        callBack.execute(-1, images);
                    notifyDataSetChanged();
                }
            });

            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //封面图切换
                    if (isCover) {
                        // Posts the tapped image as event 10013 to EventBus subscribers instead of
                        // opening the viewer.
                        EventBus.getDefault().post(EventMessage.getMessage(10013, images.imageList.get(position)));
                    }
                    //查看图片
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putInt(ShowImagesActivity.INDEX, position);
                        // The whole model is sent so the viewer can page through every image;
                        // FLAG_ACTIVITY_NEW_TASK allows starting from parent.getContext() even
                        // when it is not an Activity.
                        bundle.putSerializable("model", images);
                        Intent intent = new Intent();
                        intent.setClass(parent.getContext(), ShowImagesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("BUNDLE_NAME", bundle);
                        parent.getContext().startActivity(intent);
                    }

                }
            });

            if (isLong)
                iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (callBack != null) {
                            // Single selection: every image is unchecked, then only the pressed
                            // one is checked before reporting type 0; returning true consumes the
                            // press so the click listener does not also fire.
                            for (ImagesModel def : images.imageList) {
                                def.setCheck(false);
                            }
                            images.imageList.get(position).setCheck(true);
                            callBack.execute(0, images);
                        }
                        return true;
                    }
                });

            return v;
        }
    }

    public void setCallBack(VuCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
