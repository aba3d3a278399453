/*
 * Builds an image upload screen with a horizontal title tab strip above a vertical list of image
 * groups. initView inflates the layout and binds the widgets. initData sets up the title bar,
 * gives the tab strip a spacing decoration and a RecyclerTitleAdapter, and gives the RecyclerView
 * a linear layout manager and an ImageUpDateAdapter. setList then hands the ViewTypeModel list and
 * the upload flags straight to that adapter, so it depends on initData having run first.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.ScreenUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.ImageUpDateAdapter;
import com.bramerix.tradingplatform.ui.adapters.RecyclerTitleAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomTabHorizontal;
import com.bramerix.tradingplatform.ui.views.custom.CustomTitleItemDecoration;

import java.util.List;

/**
 * 图片上传上传界面
 */

public class ImageUpDateView implements ViewUI {
    View view;
    private ImageView ivMore;
    private CustomTabHorizontal cthTitle;
     private RecyclerView recyclerView;
     private ImageUpDateAdapter cameraAdapter;
     /**
      * Unlike the image adapter, this one is public, so code outside this class can set the tab
      * titles. It is created only in initData and is null before that.
      */
     public RecyclerTitleAdapter titleAdapter;
    public TextView tvTitle,btnConfirm;
    private TextView btnCancel;
    public ImageView ivBack;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_image_up_date,viewGroup,false);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);

        cthTitle = (CustomTabHorizontal) view.findViewById(R.id.cth_title);
         recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("图片上传");
        ivMore.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);


         // The padding and margin for the tab decoration are given in dp (120 and 40) and
         // converted to pixels for the current screen through ScreenUtil before the decoration is
         // built.
         int padding = ScreenUtil.dp2px(120, getView().getContext());
         int margin = ScreenUtil.dp2px(40, getView().getContext());
         CustomTitleItemDecoration decoration = new CustomTitleItemDecoration(padding, margin);
         cthTitle.addItemDecoration(decoration);

         titleAdapter=new RecyclerTitleAdapter(view.getContext());
         // The same transparent drawable is passed for both arguments, so this call gives selected
         // and unselected tabs no differing background.
         titleAdapter.setItemSelectBg(R.drawable.transparent,R.drawable.transparent);
         cthTitle.setAdapter(titleAdapter);

         cameraAdapter=new ImageUpDateAdapter(view.getContext());
         // A default LinearLayoutManager lays the image groups out vertically, one per row.
         LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
         recyclerView.setLayoutManager(manager);
         recyclerView.setAdapter(cameraAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

   /**
    * The flags arrive as cover, camera, call and are handed to the adapter in that same order,
    * which differs from ImageOneLevelUpView.setList. The caller's callback goes to the adapter
    * directly and is not wrapped, so its events carry no added code.
    */
   public void setList(List<ViewTypeModel> list, int defSize, boolean add_cover, boolean add_camera, boolean add_call, final FromCallBack<Object> callBack){

        cameraAdapter.setList(list,defSize,add_cover,add_camera,add_call);
        cameraAdapter.setCallBack(callBack);
    }
}
