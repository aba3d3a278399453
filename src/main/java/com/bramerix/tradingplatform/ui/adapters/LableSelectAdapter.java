/*
 * Shows a list of KVModel labels where each tap toggles that label's check flag, so several can be
 * checked at once. All styling values are kept in fields and passed to the item view on every
 * bind, together with isNet. onBindListItemVu tags each item with its position, and
 * onBindClickListener attaches the shared onClick, which flips the check, refreshes and reports
 * the index.
 */
package com.bramerix.tradingplatform.ui.adapters;

import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.ui.parents.BaseParentAdapter;
import com.bramerix.tradingplatform.ui.views.adapter_views.LableSelectVu;

import java.util.ArrayList;
import java.util.List;

public class LableSelectAdapter extends BaseParentAdapter<LableSelectVu> implements View.OnClickListener{


    private List<KVModel> list=new ArrayList<>();

    private VuCallBack<Integer> callBack;

    private int selectColor=R.color.green;

    private int unSelectColor=R.color.greyText;

    /**
     * Both backgrounds default to the same drawable, so by default only the text colour (green
     * versus greyText) shows selection.
     */
    private int selectBg=R.drawable.button_gray;

    private int unSelectBg=R.drawable.button_gray;

    private int textSize=13;

    private int topAndBottpm=5;

    private int rightAndLeft=3;

    private boolean isNet=false;

    /**
     * The style setters below do not refresh the list, so call them before this method or before
     * the list is first shown.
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

    //设置是否是自己的网络数据
    public void isNetConfig(boolean isNet){
        this.isNet=isNet;
    }

    //设置字体背景的颜色
    public void setItemSelectBg(int selectBg,int unSelectBg){
        this.selectBg=selectBg;
        this.unSelectBg=unSelectBg;
    }

    @Override
    protected void onBindListItemVu(int position) {
        vu.setDate(list.get(position),selectColor,unSelectColor,selectBg,unSelectBg
                ,textSize,topAndBottpm,rightAndLeft,isNet);
        vu.item.setTag(position);
    }

    @Override
    protected void onBindClickListener(int position) {
        vu.item.setOnClickListener(this);
    }

    @Override
    protected Class<LableSelectVu> getVuClass() {
        return LableSelectVu.class;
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
        // Tapping an unchecked item 2 checks it and leaves every other item as it was; tapping it
        // again unchecks it. Code 3003 and the index go to the callback after the refresh.
        int index=(int)v.getTag();
        list.get(index).setCheck(!list.get(index).isCheck());
        notifyDataSetChanged();
        if(callBack!=null)
            callBack.execute(3003,index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
