/*
 * Builds one follow-up record row with a time, a person, a remark and an image grid, filled from a
 * FollowingModel by setDate. initView finds the widgets, and initData attaches an
 * ImageShowSizeAdapter to a three-column grid. setDate needs that adapter, and it shows the grid
 * only when the model has images.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.FollowingModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.ImageShowSizeAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

public class FollowingVu implements AdapterViewUI {
    View view;
    private TextView tvTime,tvPerson,tvRemark;
    /**
     * Public so code outside this row can reach the image grid.
     */
    public CustomGridView cgvImage;
    private ImageShowSizeAdapter imageAdapter;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view=inflater.inflate(R.layout.item_following,parent,false);
        tvTime=(TextView)view.findViewById(R.id.tv_time);
        tvPerson=(TextView)view.findViewById(R.id.tv_person);
        tvRemark=(TextView)view.findViewById(R.id.tv_remark);
        cgvImage=(CustomGridView)view.findViewById(R.id.cgv_image);
    }

    @Override
    public void initData() {
        imageAdapter=new ImageShowSizeAdapter();
        cgvImage.setAdapter(imageAdapter);
        cgvImage.setNumColumns(3);
        imageAdapter.setShowSize(3);
    }

    @Override
    public View getView(int index) {
        return view;
    }

    public void setDate(FollowingModel model){
        // The time is cut from the full date-time pattern to the date alone.
        tvTime.setText(DateUtils.showDate(model.getTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        tvPerson.setText(StringUtils.showText(model.getPerson()));
        tvRemark.setText(StringUtils.showText(model.getRemark()));
        // model.images and its imageList must not be null. An empty list hides the grid without
        // calling setList, so the adapter keeps what it held before; that content stays out of
        // sight while the grid is gone.
        if (model.images.imageList.size()>0){
            cgvImage.setVisibility(View.VISIBLE);
            imageAdapter.setList(model.images);
        }else {
            cgvImage.setVisibility(View.GONE);
        }

    }
}
