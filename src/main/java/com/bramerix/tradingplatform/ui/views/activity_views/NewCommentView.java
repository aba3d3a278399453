/*
 * Builds a new comment form with a text field, a label grid, an image grid, and address and time
 * rows. initView binds the widgets, and initData creates the two adapters and attaches them.
 * setDate, setInfo and getList depend on that: setDate fills the label adapter, setInfo shows the
 * address and the current time, and getList returns the images held by the camera adapter. The
 * label adapter field is declared below initData and stays null until initData runs.
 */
package com.bramerix.tradingplatform.ui.views.activity_views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.ViewUI;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.ImageNetUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.CameraCoverAdapter;
import com.bramerix.tradingplatform.ui.adapters.LableSelectAdapter;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class NewCommentView implements ViewUI {
    View view;
    public ImageView ivBack;
    private ImageView ivMore;
    public EditText etComment;
    public CustomGridView gvLable,gvImage;
    public TextView tvTitle,btnSave;
    /**
     * The image adapter is public, so the owning screen can use it directly as well as through
     * getList.
     */
    public CameraCoverAdapter cameraCoverAdapter;
    /**
     * These two rows are private and are written only by setInfo.
     */
    private TextView tvAddress,tvTime;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        view= inflater.inflate(R.layout.activity_new_comment,viewGroup,false);

        
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        
        etComment = (EditText) view.findViewById(R.id.et_comment);
        gvLable = (CustomGridView) view.findViewById(R.id.gv_lable);
        gvImage = (CustomGridView) view.findViewById(R.id.gv_image);

        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        btnSave = (TextView) view.findViewById(R.id.btn_save);
    }

    @Override
    public void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(view.getContext());
        ImageNetUtil.setImage(view.getContext(), ivBack, sharedPreferencesUtil.getValue(SharedPreferencesUtil.Icon_BackBlack));

        ivMore.setVisibility(View.INVISIBLE);


        cameraCoverAdapter=new CameraCoverAdapter();
        // The image adapter gets a defSize of 99 and the camera flag turned on before it is
        // attached. The grid then lays its items out in three columns.
        cameraCoverAdapter.setDefSize(99);
        cameraCoverAdapter.setCamera(true);

        adapter=new LableSelectAdapter();

        gvLable.setAdapter(adapter);
        gvImage.setAdapter(cameraCoverAdapter);
        gvImage.setNumColumns(3);

    }

    private LableSelectAdapter adapter;

    /**
     * Replaces the label adapter's list and passes it the Integer-typed callback. Calling this
     * before initData throws a NullPointerException, because adapter is still null.
     */
    public void setDate(List<KVModel> list, VuCallBack<Integer> callback){
        adapter.setList(list, callback);
    }

    //设置地址和时间
    public void setInfo(HouseModel model){

        // The pattern gives a 19-character stamp of year-month-day and hour:minute:second on a
        // 24-hour clock. The time is taken when setInfo runs, not when the view was built.
        String time = DateUtils.getCurrentDateStr("yyyy-MM-dd HH:mm:ss");

        // model must not be null. Its name fills the address row, and both texts pass through
        // StringUtils.showText before they are displayed.
        tvAddress.setText(StringUtils.showText(model.getName()));
        tvTime.setText(StringUtils.showText(time));
    }

    public ImagesModel getList(){
        return cameraCoverAdapter.getList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public View getView() {
        return view;
    }
}
