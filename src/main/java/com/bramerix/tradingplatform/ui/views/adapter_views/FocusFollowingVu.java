/*
 * Builds one follow-up entry with a cover image, a picture-count icon and count, and text for
 * building name, remark, time and person, all filled from a FollowingModel by setDate. initView
 * inflates the row and finds the widgets. initData reads the picture-count icon address once per
 * row and stores it. setDate reuses that stored address for every model, so initData must run
 * before setDate or the field is still null.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.tools.IconUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class FocusFollowingVu implements AdapterViewUI {
    View view;
    /**
     * Public so code outside this row can reach the cover image.
     */
    public RoundImageView ivCover;
    private TextView tvBiud,tvRemark,tvTime,tvPerson;
    private ImageView ivSize;
    private TextView tvSize;

    /**
     * Icon address from the "other" icon group under the key "PicCount"; written in initData and
     * read in setDate.
     */
    private String Icon_PicCount;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view =inflater.inflate(R.layout.item_focus_following,parent,false);
        ivCover=(RoundImageView)view.findViewById(R.id.iv_cover);
        tvBiud=(TextView)view.findViewById(R.id.tv_biud);
        tvRemark=(TextView)view.findViewById(R.id.tv_remark);
        tvTime=(TextView)view.findViewById(R.id.tv_time);
        tvPerson=(TextView)view.findViewById(R.id.tv_person);
        ivSize=(ImageView)view.findViewById(R.id.iv_size);
        tvSize=(TextView)view.findViewById(R.id.tv_size);
    }

    @Override
    public void initData() {
        Icon_PicCount=(String) IconUtils.getIcon(view.getContext(),"other").get("PicCount");
    }

    @Override
    public View getView(int index) {
        return view;
    }

    /**
     * model.cover, model.house, model.images and its imageList must all be non-null, since each is
     * dereferenced. The count is the image list's size turned into a string before showInt, so
     * four images give "4".
     */
    public void setDate(FollowingModel model){
        ImageNetUtil.setImage(view.getContext(),ivCover,ImageNetUtil.getLIST(model.cover.getUrl()));
        ImageNetUtil.setImage(view.getContext(),ivSize,Icon_PicCount);
        tvBiud.setText(StringUtils.showText(model.house.getName()));
        tvRemark.setText(StringUtils.showText(model.getRemark()));
        tvTime.setText(StringUtils.showText(model.getTime()));
        tvPerson.setText(StringUtils.showText(model.getPerson()));
        tvSize.setText(StringUtils.showInt(model.images.imageList.size()+""));
    }
}
