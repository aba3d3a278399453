/*
 * Shows a list of KVModel labels where only one can be checked: tapping a label unchecks all the
 * others and checks it. Styling values are kept in fields and passed to the item view on each
 * bind. onBindListItemVu tags each item with its position so onClick can find the model, and the
 * callback receives code 3003 with the chosen index.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.MapLableVu;

import java.util.ArrayList;
import java.util.List;

public class MapLableAdapter extends BaseParentAdapter<MapLableVu> implements View.OnClickListener{


    private List<KVModel> list=new ArrayList<>();

    private VuCallBack<Integer> callBack;

    /**
     * The selected and unselected defaults use the same colour and both backgrounds are
     * transparent, so selection does not show until the setters change them.
     */
    private int selectColor=R.color.greyText;

    private int unSelectColor=R.color.greyText;

    private int selectBg=R.drawable.transparent;

    private int unSelectBg=R.drawable.transparent;

    private int textSize=10;

    private int topAndBottpm=5;

    private int rightAndLeft=5;

    /**
     * The style setters do not refresh the list, so call them before this method or before the
     * list is first shown.
     */
    public void setList(List<KVModel> list, VuCallBack<Integer> callBack){
        this.list=list;
        this.callBack=callBack;
        notifyDataSetChanged();
    }

    //设置选中与未选中的字体颜色
    public void setItemTextColor(int selectColor,int unSelectColor){
        this.selectColor=selectColor;
        this.unSelectColor=unSelectColor;
    }

    //设置距离顶部（底部）的距离 以及扩大点击范围
    public void setItemTextPadding(int top,int rl){
        topAndBottpm=top;
        rightAndLeft=rl;
    }

    //设置字体大小
    public void setItemTextSize(int size){
        textSize=size;
    }


    //设置字体背景的颜色
    public void setItemSelectBg(int selectBg,int unSelectBg){
        this.selectBg=selectBg;
        this.unSelectBg=unSelectBg;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position),selectColor,unSelectColor,selectBg,unSelectBg
                ,textSize,topAndBottpm,rightAndLeft);
        vu.item.setTag(position);
    }

    @Override
    protected void onBindClickListener(int position) {
        vu.item.setOnClickListener(this);
    }

    @Override
    protected Class<MapLableVu> getVuClass() {
        return MapLableVu.class;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onClick(View v) {
        int index=(int)v.getTag();
        // Clearing every item first leaves one checked item after the tap. For example, with three
        // labels where 0 was checked, tapping 2 leaves only 2 checked.
        for(KVModel modelCheck : list){
            modelCheck.setCheck(false);
        }

        list.get(index).setCheck(true);
        notifyDataSetChanged();
        if(callBack!=null)
            callBack.execute(3003,index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
