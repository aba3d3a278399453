/*
 * Pages through every image of a three-level tree (tabs, groups within a tab, images within a
 * group) in one ViewPager, with a tab strip that follows the current page. onBindVu flattens the
 * tree into list and builds titleList with one entry per tab that has images, and all other
 * methods read these two lists through the shared index. A page change updates index, then the
 * selected tab, its position counter and the captions. Tapping a tab jumps to that tab's first
 * image; tapping an image opens it in a dialog.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.adapters.ImagesAdapter;
import com.bramerix.tradingplatform.ui.adapters.TabImageTitleAdapter;
import com.bramerix.tradingplatform.ui.dialog.ImageShowDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.ShowGroupImagesView;

import java.util.ArrayList;
import java.util.List;

public class ShowGroupImageActivity extends BaseActivity<ShowGroupImagesView> implements VuCallBack<Integer>, View.OnClickListener {
    public static final String INDEX = "index";
    private ImagesAdapter imagesAdapter;
    private TabImageTitleAdapter imageTitleAdapter;
    /**
     * Position of the current page in list; every caption and tab lookup reads it.
     */
    private int index = 0;
    private ImagesModel model;
    /**
     * One entry per non-empty tab, holding the tab's original number, its name, its image count
     * and the 1-based position of the image being shown.
     */
    private List<ImagesModel>titleList=new ArrayList<>();
    /**
     * All images of all groups and tabs in tree order; a page position is an index into this list.
     */
    private List<ImagesModel> list=new ArrayList<>();

    @Override
    protected void onBindVu() {
        // The bundle must hold the tree under "model"; "index" and "url" are optional ways to
        // choose the first page.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        model = (ImagesModel) bundle.getSerializable("model");
        String url = null;
        if (bundle.containsKey(INDEX)) {
            index = bundle.getInt(INDEX);
        }
        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        list.clear();
        titleList.clear();

        // Example: tab 0 with groups of 2 and 1 images and tab 1 with 3 images gives pages 0-2
        // tagged title 0 and pages 3-5 tagged title 1, plus two titleList entries, each with a
        // total of 3.
        for (int i = 0; i < model.imageList.size(); i++) {
            ImagesModel titleModel = model.imageList.get(i);
            int totalSize = 0;
            // Counts across all groups of one tab, so an image's index is its 1-based place within
            // the tab, not within its group; in the example, the lone image of the second group
            // gets 3.
            int childSize = 0;
            for (int j = 0; j < titleModel.imageList.size(); j++) {
                ImagesModel groupModel = titleModel.imageList.get(j);
                totalSize += groupModel.imageList.size();
                for (int t = 0; t < groupModel.imageList.size(); t++) {
                    ImagesModel childModel = groupModel.imageList.get(t);
                    LogUtil.e("cl", "=============================================================================="+url);
                    LogUtil.e("cl","url=="+url);
                    LogUtil.e("cl","childModel.getUrl()=="+childModel.getUrl());
                    LogUtil.e("cl", "================================================================================"+childModel.getUrl());
                    // A matching url overrides the bundle index; list.size() is read before the
                    // add, so it equals this image's page, and a later duplicate URL wins.
                    if (!StringUtils.isEmpty(url)) {
                        if (url.equals(childModel.getUrl())) {
                            // position of this image within the whole paged list
                            index=list.size();
                        }
                    }
                    childSize++;
                    childModel.setTitle(i);
                    childModel.setGroup(j);
                    childModel.setGroupName(groupModel.getName());
                    childModel.setIndex(childSize);
                    list.add(childModel);
                }
            }
            // Tabs without images get no entry, so a titleList position can differ from the tab
            // number stored by setTitle.
            if(totalSize>0) {
                ImagesModel temp = new ImagesModel();
                temp.setName(titleModel.getName());
                temp.setTitle(i);
                temp.setTotalSize(totalSize);
                titleList.add(temp);
            }
        }
        // With no images, the adapters are never created and the pager stays empty.
        if(list.size()==0)return;
        imageTitleAdapter=new TabImageTitleAdapter();
        vu.cthTitle.setAdapter(imageTitleAdapter);
        imageTitleAdapter.setCallBack(this);

        imagesAdapter=new ImagesAdapter(this,this);
        vu.pvImage.setAdapter(imagesAdapter);
        imagesAdapter.setList(list);
        vu.pvImage.setCurrentItem(index);
        LogUtil.e("cl","index==>"+index);
        showSize();
        showInfo();
    }

    /**
     * 动态获取titleIndex
     * @return
     */
    private int getTitleIndex(){
        // Maps the current image's tab number to its position in titleList; an image's tab always
        // has at least that image, so it has an entry.
        for(int i=0;i<titleList.size();i++){
            if (list.get(index).getTitle()==titleList.get(i).getTitle()){
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取要跳转的page   position
     * @return
     */
    private int getListIndex(int titleIndex){
        // Returns the first page of the tab at the given titleList position; in the example,
        // position 1 gives page 3.
        for(int i=0;i<list.size();i++){
            if (list.get(i).getTitle()==titleList.get(titleIndex).getTitle()){
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onBindListener() {
        vu.btnBack.setOnClickListener(this);
        vu.pvImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // index is set first because getTitleIndex, showSize and showInfo all read it.
                index = position;
                LogUtil.e("cl","position==>"+position);
                int titleIndex = getTitleIndex();
                LogUtil.e("cl", "titleIndex==>" + titleIndex);
                vu.cthTitle.selectPosition(titleIndex);
                imageTitleAdapter.select(titleIndex);
                showSize();
                showInfo();
            }
        });
    }

    @Override
    protected Class getVuClass() {
        return ShowGroupImagesView.class;
    }

    /**
     * @param flag 3001表示图片被点击
     *             3002表示title被点击
     * @param t    被点击位置
     * 点击显示的大图
     */
    @Override
    public void execute(int flag, Integer t) {
        switch (flag) {
            case 3001:
                // t is a page position in list.
                new ImageShowDialog(this,list.get(t)).show();
                break;
            case 3002:
                // t is a tab position; the jump runs without animation, and onPageSelected then
                // updates the tab and the captions.
                int position= getListIndex(t);
                vu.pvImage.setCurrentItem(position,false);
                break;
            default:
        }
    }
    /**
     * 关闭当前页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back button gets this listener, so any click here closes the screen.
        finish();

    }
    private void showInfo(){
        vu.tvName.setText(StringUtils.showText(list.get(index).getGroupName()));
        vu.tvImageName.setText(StringUtils.showText(list.get(index).getName()));
        vu.tvRemark.setText(StringUtils.showText(list.get(index).getRemark()));

    }

    private void showSize(){
     // Example: on page 4 of the example, the second image of tab 1, the tab entry stores 2 beside
     // its total of 3, and the tab adapter is refreshed with that tab selected.
     titleList.get(getTitleIndex()).setIndex(list.get(index).getIndex());
     imageTitleAdapter.setList(titleList,getTitleIndex());
    }



}
