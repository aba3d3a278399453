/*
 * Renders a RecyclerView list of ViewTypeModel rows whose sign picks one of two layouts: 1020 for
 * a remark row and 1021 for a group row holding a grid of images. Each row's date field is cast to
 * ImagesModel. getItemViewType also records the layout that getLayoutId returns, and binding goes
 * through getShowView and showDate. Taps are reported to one FromCallBack as (row type, action,
 * payload), and each group grid is driven by a CameraCoverAdapter built from the flags given to
 * setList.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.ViewHolder;
import com.bramerix.tradingplatform.ui.parents.BaseRecyclerViewAdapter;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;
import com.bramerix.tradingplatform.ui.views.custom.CustomGridView;

import java.util.List;

public class ImageUpDateAdapter extends BaseRecyclerViewAdapter<ViewTypeModel> {

    private FromCallBack<Object> callBack;

    /**
     * Passed to every CameraCoverAdapter built in showGroup.
     */
    private boolean isCamera=false,isCover=false,isCall=false;

    /**
     * Set as a side effect of getItemViewType, so getLayoutId answers for the last position whose
     * type was asked. It stays 0 until a 1020 or 1021 row has been typed.
     */
    private int layoutID;

    /**
     * Forwarded to each grid adapter through setDefSize.
     */
    private int defSize=5;

    public ImageUpDateAdapter(Context context) {
        super(context);
    }

    /**
     * The flags are stored before setDataList so any binding after the data change builds grid
     * adapters with the new settings.
     */
    public void setList(List<ViewTypeModel> list,int size,boolean camera,boolean cover,boolean call){
        defSize=size;
        isCover=cover;
        isCamera=camera;
        isCall=call;
        setDataList(list);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        int viewType=getItemViewType(position);
       View view= getShowView(holder,viewType);
       showDate(view,viewType,position);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row just like the
        // two-argument overload.
        int viewType=getItemViewType(position);
        View view= getShowView(holder,viewType);
        showDate(view,viewType,position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any other sign is returned unchanged as the type but leaves layoutID as it was.
        int type=mDataList.get(position).getSign();
        switch (type){
            case 1020:
                layoutID=R.layout.item_image_up_date_remark;
                break;
            case 1021:
                layoutID=R.layout.item_image_up_date_group;
                break;
        }
        return type;
    }


    private void showDate(View view,int viewType,int position){
        if(1020==viewType){
            showRemark(view,(ImagesModel)mDataList.get(position).date);
        }
        if(1021==viewType){
            showGroup(view,(ImagesModel)mDataList.get(position).date);
        }
    }

    private View getShowView(SuperViewHolder holder, int viewType){
        switch (viewType){
            case 1020:
                return holder.getView(R.id.item_image_remark);

            case 1021:
                return holder.getView(R.id.item_image_group);
        }
        // For other types no view is found, and showDate then fills nothing because neither of its
        // branches matches.
        return null;
    }

    private void showRemark(View view,final ImagesModel model){
        TextView tvRemark=(TextView)ViewHolder.get(view,R.id.tv_remark);
        TextView tvAddGroup=(TextView)ViewHolder.get(view,R.id.tv_add_group);
        tvRemark.setText(StringUtils.showText(model.getRemark()));
        tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 0 sends the remark text, while the add-group tap below sends action 1
                // with the whole model.
                if(callBack!=null)
                    callBack.fromExecute(1020,0,model.getRemark());
            }
        });
        tvAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null)
                    callBack.fromExecute(1020,1,model);
            }
        });
    }

    private void showGroup(View view,final ImagesModel model){
        TextView tvGroupName=(TextView)ViewHolder.get(view,R.id.tv_group);
        // A new grid adapter is built on every bind, so its flags and callback always match the
        // current model.
        CameraCoverAdapter adapter=new CameraCoverAdapter();
        CustomGridView gvData=(CustomGridView)ViewHolder.get(view,R.id.gv_date);
        adapter.setCamera(isCamera);
        adapter.setCall(isCall);
        adapter.setCover(isCover);
        adapter.setDefSize(defSize);
        adapter.setLong(true);
        gvData.setAdapter(adapter);
        adapter.setList(model);
        tvGroupName.setText(StringUtils.showText(model.getName()));
        adapter.setCallBack(new VuCallBack<Object>() {
            @Override
            public void execute(int index, Object object) {
                // Only indices -1, 1 and 0 are forwarded, tagged with row type 1021. Any other
                // index from the grid is dropped.
                if(index==-1){
                    if(callBack!=null){
                        callBack.fromExecute(1021,-1,object);
                    }
                }
                else if(index==1){
                    if(callBack!=null){
                        callBack.fromExecute(1021,1,object);
                    }
                }else if(index==0){
                    if(callBack!=null){
                        callBack.fromExecute(1021,0,object);
                    }
                }
            }
        });
    }

    public void setCallBack(FromCallBack<Object> callBack) {
        this.callBack = callBack;
    }
}
