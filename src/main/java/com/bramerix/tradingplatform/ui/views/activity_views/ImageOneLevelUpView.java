/*
 * Builds a one-level image upload screen. initView inflates the layout and binds its widgets,
 * initData fills the title bar and attaches a new CameraCoverAdapter to the grid, and setList then
 * configures that adapter. The calls must come in that order: initData reads the bound widgets,
 * and setList and getList use the adapter that initData creates. Events raised by the adapter are
 * passed on to the caller through a FromCallBack tagged with a fixed code, and getList returns the
 * adapter's current image model.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.adapters.CameraCoverAdapter;

/**
 * 一维单图片上传页面
 */

public class ImageOneLevelUpView implements ViewUI {
    View view;
    private ImageView ivMore;
    private CameraCoverAdapter cameraAdapter;
    private GridView gvDate;
    /**
     * These are public so the owning screen can reach them. initListener registers nothing, so
     * click handling on tvRemark, btnConfirm and ivBack is left to code outside this class.
     */
    public TextView tvRemark,btnConfirm,tvTitle;
    private TextView btnCancel;
    public ImageView ivBack;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_image_one_levelup,viewGroup,false);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);

        tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        gvDate = (GridView) view.findViewById(R.id.gv_date);

        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        // The back icon comes from the value stored under Icon_BackBlack, read through a new
        // SharedPreferencesUtil on this view's context.
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));
        tvTitle.setText("图片上传");
        ivMore.setVisibility(View.INVISIBLE);
        // Only the confirm button stays in the bottom bar. Cancel is removed from the layout with
        // GONE, while the more icon uses INVISIBLE and keeps its space in the title bar.
        btnCancel.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);

        cameraAdapter=new CameraCoverAdapter();
        gvDate.setAdapter(cameraAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }

   /**
    * The flags here come in the order camera, cover, call, which differs from
    * ImageUpDateView.setList. The list is set first, then each flag and defSize goes to its own
    * adapter setter.
    */
   public void setList(ImagesModel list, int defSize, boolean add_camera, boolean add_cover, boolean add_call, final FromCallBack<Object> callBack){
        cameraAdapter.setList(list);
        cameraAdapter.setCamera(add_camera);
        cameraAdapter.setCall(add_call);
        cameraAdapter.setCover(add_cover);
        cameraAdapter.setDefSize(defSize);
        // Adapts the adapter's VuCallBack to the caller's FromCallBack. Each state and object from
        // the adapter is forwarded unchanged, with the constant 3031 as the first argument.
        // callBack is captured as final and is only used when the adapter fires.
        cameraAdapter.setCallBack(new VuCallBack<Object>() {
            @Override
            public void execute(int state, Object obj) {
                callBack.fromExecute(3031,state,obj);
            }
        });
    }

    public ImagesModel getList(){
        return cameraAdapter.getList();
    }
}
