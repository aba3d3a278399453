/*
 * Builds one comment row that nests three lists: a horizontal label strip, a three-column image
 * grid and a list of replies. initView inflates the row and finds its widgets. initData must come
 * next, since it uses the view's context and those widgets to create and attach the label, image
 * and reply adapters. setDate can then hand each adapter its part of a CommentModel. One row keeps
 * one instance of each adapter, so later setDate calls pass new lists to the same adapters.
 */
package com.bramerix.tradingplatform.ui.views.adapter_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.AdapterViewUI;
import com.bramerix.tradingplatform.models.CommentModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.CommentReplyAdapter;
import com.bramerix.tradingplatform.ui.adapters.ImageShowSizeAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerLableAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;
import com.bramerix.tradingplatform.ui.views.custom.CustomListView;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.LableItemDecoration;
import com.bramerix.tradingplatform.ui.views.custom.RoundImageView;

public class CommentVu implements AdapterViewUI {
    View view;
    private RoundImageView ivHead;
    private TextView tvNmae,tvComment,tvtime;
    private CustomTabHorizontal cthLable;
    private RecyclerLableAdapter lableAdapter;
    /**
     * Public so code outside this row can reach the reply widget; this class only finds it.
     */
    public TextView btnReply;
    private CustomListView clvDate;
    private CommentReplyAdapter replyAdapter;
    /**
     * Public so code outside this row can reach the image grid, for example to react to taps.
     */
    public CustomGridView cgvImage;
    private ImageShowSizeAdapter imageAdapter;
    @Override
    public void initView(LayoutInflater inflater, ViewGroup parent) {
        view= inflater.inflate(R.layout.item_comment,parent,false);
        ivHead=(RoundImageView) view.findViewById(R.id.iv_head);
        tvNmae=(TextView)view.findViewById(R.id.tv_name);
        tvComment=(TextView)view.findViewById(R.id.tv_comment);
        tvtime=(TextView)view.findViewById(R.id.tv_time);
        cthLable=(CustomTabHorizontal)view.findViewById(R.id.cth_lable);
        btnReply=(TextView) view.findViewById(R.id.tv_reply);
        clvDate=(CustomListView) view.findViewById(R.id.clv_date);
        cgvImage=(CustomGridView)view.findViewById(R.id.cgv_image);
    }

    @Override
    public void initData() {
        lableAdapter=new RecyclerLableAdapter();
        LableItemDecoration lableItemDecoration=new LableItemDecoration(15);
        cthLable.addItemDecoration(lableItemDecoration);
        lableAdapter=new RecyclerLableAdapter();
        // Each label is 70 dp wide, converted to pixels for this device's screen; the height is
        // passed as -1.
        lableAdapter.setWidthAndHeight(ScreenUtil.dp2px(70,view.getContext()),-1);
        lableAdapter.setItemTextColor(R.color.greyText);
        lableAdapter.setItemTextSize(12);
        lableAdapter.setItemBackground(R.drawable.button_gray);
        cthLable.setAdapter(lableAdapter);

        imageAdapter=new ImageShowSizeAdapter();
        cgvImage.setAdapter(imageAdapter);
        // The column count and setShowSize both get 3, so change the two together when resizing
        // the grid.
        cgvImage.setNumColumns(3);
        imageAdapter.setShowSize(3);

        replyAdapter=new CommentReplyAdapter();
        clvDate.setAdapter(replyAdapter);
    }

    @Override
    public View getView(int index) {
        return view;
    }
    /**
     * The time is reformatted from the full date-time pattern to the date alone, dropping hours,
     * minutes and seconds. model.image and its imageList must not be null, because the log line
     * reads the list's size; label and reply lists go straight to their adapters.
     */
    public void setDate(CommentModel model){
        ImageNetUtil.setImage(view.getContext(),ivHead,ImageNetUtil.getZOOM(model.getHeard()));
        tvNmae.setText(StringUtils.showText(model.getName()));
        tvComment.setText(StringUtils.showText(model.getComment()));
        tvtime.setText(DateUtils.showDate(model.getTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        lableAdapter.setList(model.lable);

        imageAdapter.setList(model.image);
        LogUtil.e("cl","model.image.size=====>"+model.image.imageList.size());
        replyAdapter.setList(model.replyList);
    }
}
