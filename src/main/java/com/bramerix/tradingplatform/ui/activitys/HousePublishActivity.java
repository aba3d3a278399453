/*
 * Runs the screen for filling in, submitting and reviewing a house listing, in a mode read from
 * the launching intent's "from" value. Modes 101, 102 and 105 edit a boutique listing, modes 301,
 * 303, 305 and 306 edit a second-hand listing, and modes 106, 107, 19 and 304 only show or review
 * one. Taps on adapter rows reach fromExecute, which opens a dialog or another screen. Each dialog
 * result is written into the shared houseModel and sent through HousingPresenter with a numeric
 * code; getMap, getJson and showData switch on those same codes for the request and the reply.
 * Results from screens opened here come back as EventBus messages to onEvent, and the final submit
 * or review verdict goes through a text prompt that closes the screen on success.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.dialog.EdittextDialog;
import com.bramerix.tradingplatform.ui.dialog.HouseDescribeDialog;
import com.bramerix.tradingplatform.ui.dialog.HouseSelectDialog;
import com.bramerix.tradingplatform.ui.dialog.LocationDialog;
import com.bramerix.tradingplatform.ui.dialog.MapInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SetHouseInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.SetHouseTotalDialog;
import com.bramerix.tradingplatform.ui.dialog.WebViewDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.HousePublishView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, row callback and presenter callback, and the presenter
 * is built with this instance in both constructor arguments, so every request and reply passes
 * through methods of this class.
 */
public class HousePublishActivity extends BaseActivity<HousePublishView> implements View.OnClickListener, FromCallBack<Object>, NetCallBack {
    /**
     * from holds the screen mode, and onBindVu replaces its default with the intent's value.
     * renovationIndex is the position in houseModel.image.imageList of the renovation photo group
     * last opened by a 1006 row tap. It stays -1 until such a tap happens.
     */
    private int from = 100, renovationIndex = -1;
    /**
     * Rows for the adapter. classifyViewDate clears and refills this same list object on every
     * refresh.
     */
    private List<ViewTypeModel> viewList = new ArrayList<>();
    /**
     * Working copy of the listing that every dialog edits and every getMap and getJson case reads.
     * Several dialog callbacks and showData cases replace it with a new object, so never keep a
     * reference to an earlier instance.
     */
    private HouseModel houseModel;
    /**
     * cover is the image chosen in the cover picker, held until showData(100) confirms it.
     * updateImage is the edited renovation group from event 10007, held until getJson(1006) sends
     * it and showData(1006) swaps it into place.
     */
    private ImagesModel cover, updateImage;
    private HousingPresenter houseingPresenter;
    /**
     * The dialogs are kept in fields so that showData can dismiss the one that started a save once
     * the reply arrives. Each field is nulled after it is dismissed.
     */
    private HouseSelectDialog houseSelectDialog;
    private HouseDescribeDialog describeDialog, guideDialog, matchingDialog, panoramaDialog;
    private SetHouseInfoDialog infoDialog;
    private SetHouseTotalDialog setHouseTotalDialog;
    /**
     * Remark typed for the group at renovationIndex. getMap(105) sends it, and showData(105)
     * copies it into the group only after the request succeeds.
     */
    private String renovationRemark;

    /**
     * The last constructor argument, 0 to 7, is the value that the 3017 branch of fromExecute
     * switches on as parent. That value decides which presenter call the typed text goes to.
     */
    private EdittextDialog edittextDialog;

    @Override
    protected Class getVuClass() {
        return HousePublishView.class;
    }

    @Override
    protected void onBindVu() {
        // Until the unregister in onDestroyVu, every EventMessage posted on bus reaches onEvent.
        bus.register(this);
        houseingPresenter = new HousingPresenter(this, this);
        // The launcher must supply a Bundle under "BUNDLE_NAME" holding an int "from" and a
        // serializable "model". If "from" is absent, getInt yields 0, and 0 matches none of the
        // cases below.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        from = bundle.getInt("from");
        // The view sets up its controls for the mode before any listing data arrives.
        vu.setViewShow(from);
        // The passed model supplies the ids that getMap reads for the detail requests below:
        // getHouseId for 1000, getReviewId for 1100, getBoutiqueHouseId for 1012 and getShHouseId
        // for 2006.
        houseModel = (HouseModel) bundle.getSerializable("model");
        // Each mode loads its listing through its own presenter call, and the number passed is the
        // code matched again in getMap and showData. Codes 1000, 1100 and 1012 replace houseModel
        // with the reply and draw it. Code 2006 replaces it and then chains
        // listNormalClassify(2007) to merge in the photo classifications.
        switch (from) {
            case 101:
                LogUtil.e("cl", "=====================示例精品房=待发布======================");
                houseingPresenter.getWaitReleaseInfo(1000);
                break;
            case 102://未通过去发布
                LogUtil.e("cl", "=====================示例精品房=未通过======================");
                houseingPresenter.reviewGetById(1100);
                break;
            case 105:
                LogUtil.e("cl", "=====================示例精品房=已下架======================");
                houseingPresenter.getBoutiqueInfo(1012);
                break;
            case 106:
                LogUtil.e("cl", "=====================示例精品房=房源审核======================");
                houseingPresenter.reviewGetById(1100);
                break;
            case 107:
                LogUtil.e("cl", "=====================示例精品房=房源审核中======================");
                houseingPresenter.reviewGetById(1100);
                break;
            case 19://房源审核历史记录
                LogUtil.e("cl", "=====================示例精品房=房源审核历史记录======================");
                houseingPresenter.reviewGetById(1100);
                break;

            case 301://二手房待发布
                LogUtil.e("cl", "=====================二手房=待发布======================");
                houseingPresenter.shGetBoutiqueInfo(2006);
                break;
            case 304://二手房审核中
                LogUtil.e("cl", "=====================二手房=审核中======================");
                // Modes 304 and 305 use code 1100, like the boutique review modes. Their reply is
                // therefore handled by the shared 1000/1100/1012 branch of showData, with no
                // classification merge afterwards.
                houseingPresenter.shReviewGetById(1100);
                break;
            case 305://二手房未通过
                LogUtil.e("cl", "=====================二手房=未通过======================");
                houseingPresenter.shReviewGetById(1100);
                break;
            case 303://二手房已下架
                LogUtil.e("cl", "=====================二手房=已下架======================");
                houseingPresenter.shGetBoutiqueInfo(2006);
                break;
            case 306://二手房发布
                LogUtil.e("cl", "=====================二手房=发布======================");
                // A brand-new second-hand listing starts from an empty model and discards whatever
                // the intent passed. It has no shHouseId yet, so its first save omits that id, and
                // showData stores the id the server returns.
                houseModel=new HouseModel();
                houseingPresenter.listNormalClassify(2007);
                break;
        }
    }

    @Override
    protected void onBindListener() {
        // Adapter rows report taps through fromExecute; the row codes 1000 to 1006 are the signs
        // given to the rows in classifyViewDate.
        vu.adapter.setCallBack(this);
        vu.ivBack.setOnClickListener(this);
        vu.linearMessage.setOnClickListener(this);
        // linear_call is the submit (or approve) action and linear_message the reject action, both
        // handled in onClick.
        vu.linearCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // In an edit mode, the submit button first validates the listing for its kind; each check
        // toasts the first missing field. Only when every check passes does it ask for an
        // explanation, and the typed text is routed by the tag given as the last EdittextDialog
        // argument.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_call:
                // Modes without a case here, namely 107, 19 and 304, make the submit button do
                // nothing.
                switch (from) {
                    case 101:
                        LogUtil.e("cl", "=====================示例精品房=发布======================");
                        if (checkBoutiqueHouseDate()) {
                            // Tag 0: fromExecute stores the text as the explanation and sends
                            // houseRelease(1008).
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 0);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 102://未通过去发布
                        LogUtil.e("cl", "=====================未通过=重新发布======================");
                        if (checkBoutiqueHouseDate()) {
                            // Tag 1: the explanation goes out through republish(1009).
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 1);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 105:
                        LogUtil.e("cl", "=====================示例精品房=发布======================");
                        if (checkBoutiqueHouseDate()) {
                            // Tag 5: a delisted boutique listing is resubmitted through
                            // unPublishApplication(1013).
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 5);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 106:
                        LogUtil.e("cl", "=====================示例精品房=房源审核=通过=====================");
                        // Approval in review mode skips validation. Tag 3 sends
                        // companyReview(1011), whose body carries success "1".
                        edittextDialog = new EdittextDialog(this, "审核意见", "确定", this, 3);
                        edittextDialog.show();
                        edittextDialog.setCanceledOnTouchOutside(false);
                        break;

                    case 303://二手房已下架从新发布
                        LogUtil.e("cl", "=====================二手房=已下架从新发布=====================");
                        if (checkOldHouseDate()) {
                            // Tag 6: shUnPublishApplication is sent with code 2008.
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 6);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    case 305://二手房未通过重新发布
                        LogUtil.e("cl", "=====================二手房=未通过重新发布=====================");
                        if (checkOldHouseDate()) {
                            // Tag 7: shHouseRrepublish also uses code 2008, so both second-hand
                            // resubmits share one request body and one reply handler.
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 7);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                    // Pending and brand-new second-hand listings both submit with tag 4, which
                    // calls shHouseRelease(2005). Afterwards, showData posts event 10010 only for
                    // mode 301.
                    case 301://二手房待发布
                    case 306://二手房发布
                        LogUtil.e("cl", "=====================二手房=发布=====================");
                        if (checkOldHouseDate()) {
                            edittextDialog = new EdittextDialog(this, "申请说明", "确定", this, 4);
                            edittextDialog.show();
                            edittextDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                }
                break;
            case R.id.linear_message://房源审核拒绝
                // Only the review mode can reject. Tag 2 sends companyReview(1010), whose body
                // carries success "2".
                if (from == 106) {
                    LogUtil.e("cl", "=====================示例精品房=房源审核=不通过======================");
                    edittextDialog = new EdittextDialog(this, "审核意见", "确定", this, 2);
                    edittextDialog.show();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        ImagesModel model;
        switch (message.getWhat()) {
            case 10013://  设置封面
                LogUtil.e("cl", "========设置封面=====");
                // The chosen cover is kept aside rather than applied: getMap(100) reads its URL
                // and titleType, and showData(100) puts it into houseModel.cover only after the
                // server accepts it.
                cover = (ImagesModel) message.getObj();
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.setBoutiqueHouseCover(100);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.setShHouseCover(100);
                        break;
                }
                break;
            case 10016:
                LogUtil.e("cl", "renovationIndex+add=====>" + renovationIndex);
                model = (ImagesModel) message.getObj();
                // Appends the new image to the group last opened by a 1006 tap, so renovationIndex
                // must already point at an existing group. This change is local only; no request
                // is sent.
                houseModel.image.imageList.get(renovationIndex).imageList.add(model);
                showPublishDeails();
                break;
            case 10018://照片提交
                model = (ImagesModel) message.getObj();
                // imageOneLevel is rebuilt to hold only the slots that have a URL. For example,
                // three slots of which one has a URL leave one entry and set isImage to true.
                model.imageOneLevel.clear();
                boolean isImage = false;
                for (ImagesModel m : model.imageList) {
                    if (!StringUtils.isEmpty(m.getUrl())) {
                        LogUtil.e("cl", "getUrl=====>" + m.getUrl());
                        isImage = true;
                        model.imageOneLevel.add(m);
                    }
                }
                // Nothing is saved when no slot has a URL. Otherwise the model replaces
                // houseModel.ambient, and getJson(1007) sends one filePath for each entry of its
                // imageList, together with its remark.
                if (isImage) {
                    houseModel.ambient = model;
                    switch (from) {
                        case 101://精品房待发布
                        case 102://精品房未通过
                        case 105://已下架,从新发布/提交审核
                            houseingPresenter.saveOrUpdateBoutiqueHouse(1007);
                            break;
                        case 301://二手房待发布
                        case 303://二手房已下架
                        case 305://二手房未通过
                        case 306://二手房发布
                            houseingPresenter.saveOrUpdateShHouse(1007);
                            break;
                    }
                } else {
                    toastUtils.showToast(this, "至少选择一张图片");
                }
                break;
            case 10007:
                // The edited group replaces the group at renovationIndex only in showData(1006).
                // Before that, both it and the other groups are checked for the current cover URL.
                updateImage = (ImagesModel) message.getObj();
                boolean isCover = true;
                /**如果封面在显示的布局中去掉，那么封面为空**/
                for (ImagesModel imagesModel : houseModel.image.imageList) {
                    if (imagesModel == houseModel.image.imageList.get(renovationIndex)) continue;
                    for (ImagesModel m : imagesModel.imageList) {
                        for (ImagesModel m2 : m.imageList) {
                            if (m2.getUrl().equals(houseModel.cover.getUrl())) {
                                isCover = false;
                            }
                        }
                    }
                }
                // The new group is scanned the same way, and each of its classifies also has its
                // imageOneLevel cleared here.
                for (ImagesModel m : updateImage.imageList) {
                    m.imageOneLevel.clear();
                    for (ImagesModel m2 : m.imageList) {
                        if (m2.getUrl().equals(houseModel.cover.getUrl())) {
                            isCover = false;
                        }
                    }
                }
                // If the cover URL appears nowhere, the cover is reset to an empty model.
                // getJson(1006) then sees an empty cover URL and promotes the first image of the
                // edited group to cover.
                if (isCover) {
                    houseModel.cover = new ImagesModel();
                }
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(1006);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(1006);
                        break;
                }
                break;
            case 10025:
                // The remark goes into a field because getMap(105) builds the request later, and
                // showData(105) applies the remark to the group at renovationIndex.
                renovationRemark = (String) message.getObj();
                houseingPresenter.updateClassifyRemark(105);
                break;
        }
    }

    @Override
    public void fromExecute(int FromReq, int parent, final Object obj) {
        // The bundle is built on every call but used only by the branches that start another
        // activity. It carries the current mode and model, and some branches overwrite its "model"
        // entry.
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putSerializable("model", houseModel);
        switch (FromReq) {
            case 3017://审核，发布意见
                // parent is the tag chosen in onClick, so each value pairs one prompt with one
                // presenter call. Explanations are stored as explain and review opinions as
                // review, and getJson reads them for the matching code.
                switch (parent) {
                    case 0:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.houseRelease(1008);
                        break;
                    case 1:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.republish(1009);
                        break;
                    case 2:
                        houseModel.setReview((String) obj);
                        houseingPresenter.companyReview(1010);
                        break;
                    case 3:
                        houseModel.setReview((String) obj);
                        houseingPresenter.companyReview(1011);
                        break;
                    case 4:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.shHouseRelease(2005);
                        break;
                    case 5:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.unPublishApplication(1013);
                        break;
                    case 6:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.shUnPublishApplication(2008);
                        break;
                    case 7:
                        houseModel.setExplain((String) obj);
                        houseingPresenter.shHouseRrepublish(2008);
                        break;
                }
                break;
            case 3030:
                // Only parent 0 is handled. The dialog hands back a whole HouseModel, which
                // replaces the working copy before saving with 1002 or 2001. For either code,
                // showData stores the returned id and dismisses setHouseTotalDialog.
                switch (parent) {
                    case 0:
                        houseModel = (HouseModel) obj;
                        switch (from) {
                            case 101:
                            case 102:
                            case 105:
                                houseingPresenter.saveOrUpdateBoutiqueHouse(1002);
                                break;
                            case 301://二手房待发布
                            case 303://二手房已下架
                            case 305://二手房未通过
                            case 306://二手房发布
                                houseingPresenter.saveOrUpdateShHouse(2001);
                                break;
                        }
                        break;
                }
                break;
            case 1001://标签
                switch (parent) {
                    case 0:
                        showLableSelect();
                        break;
                    case 1:
                        showTatolDialog();
                        break;
                    case 2:
                        showHouseSetInfo();
                        break;
                }
                break;
            case 1002:
                switch (parent) {
                    case 0:
                        showMapDialog();
                        break;
                    case 1:
                        // Case 1 needs coordinates that are already saved. With no break, it falls
                        // through into case 2 once they exist.
                        if (StringUtils.isEmpty(houseModel.weft[0]) || StringUtils.isEmpty(houseModel.weft[1])) {
                            toastUtils.showToast(this, "请先选择定位地点");
                            break;
                        }
                    case 2:
                        // In both case 1 and case 2, obj must be a List of points; it is handed to
                        // the surroundings dialog together with the coordinates.
                        List pois = (List) obj;
                        MapInfoDialog dialog = new MapInfoDialog(this, houseModel.weft, pois);
                        dialog.show();
                        break;
                }

                break;
            case 1003://房源描述
                showHouseDescribe(true);
                break;
            case 1004://周边环境
                showMatching();
                break;
            case 1005://环境照片
                switch (parent) {
                    case 0:
                        // parent 0 opens the photo editor with the camera enabled and the ambient
                        // photos; this replaces the whole model put into the bundle above.
                        bundle.putBoolean("isCamera", true);
                        bundle.putSerializable("model", houseModel.ambient);
                        startActivity(HousePublishActivity.this, ImageOneLevelUpActivity.class, bundle);
                        break;
                    case 1:
                    case 2:
                        // parent 1 and parent 2 only view the ambient photos.
                        bundle.putSerializable("model", houseModel.ambient);
                        startActivity(HousePublishActivity.this, ShowImagesActivity.class, bundle);
                        break;
                }
                break;
            case 1006://装修照片
                // parent -1 opens the guide text and -10 is ignored. Any other value is used as an
                // index into houseModel.image.imageList and kept in renovationIndex, which events
                // 10007, 10016 and 10025 and getMap(105) rely on.
                if (parent == -1) {
                    showGuide();
                } else if (parent!=-10) {
                    renovationIndex = parent;
                    setUpDateImage(houseModel.image.imageList.get(parent));
                }
                break;
            case 1000://封面,全景图
                switch (parent) {
                    case 0:
                        // The review-only modes fall through all four cases, logging each line on
                        // the way, and then just show the images. Every other mode opens the cover
                        // picker.
                        switch (from) {
                            case 106:
                                LogUtil.e("cl", "=====================示例精品房=房源审核======================");
                            case 19:
                                LogUtil.e("cl", "=====================示例精品房=房源审核历史记录======================");
                            case 107:
                                LogUtil.e("cl", "=====================示例精品房=房源审核中======================");
                            case 304:
                                LogUtil.e("cl", "=====================二手房=审核中======================");
                                showImages(houseModel.image);
                                break;
                            default:
                                // Flattens the three-level photo tree into one list for the picker
                                // and tags each image with the type of its top-level group. For
                                // example, two groups holding 3 and 2 images give a picker of 5.
                                // getMap(100) sends a cover's titleType as coverPictureType.
                                ImagesModel model1 = new ImagesModel();
                                for (ImagesModel m : houseModel.image.imageList) {
                                    for (ImagesModel m2 : m.imageList) {
                                        for (ImagesModel m3 : m2.imageList) {
                                            m3.setTitleType(m.getType());
                                            model1.imageList.add(m3);
                                        }
                                    }
                                }
                                bundle.putSerializable("model", model1);
                                bundle.putBoolean("isCover", true);
                                bundle.putString("title", "设置封面");
                                startActivity(HousePublishActivity.this, ImageOneLevelUpActivity.class, bundle);
                                break;
                        }
                        break;
                    case 1:
                        // The review-only modes view the panorama link in a web dialog; the other
                        // modes edit the link.
                        switch (from) {
                            case 106:
                                LogUtil.e("cl", "=====================示例精品房=房源审核======================");
                            case 19:
                                LogUtil.e("cl", "=====================示例精品房=房源审核历史记录======================");
                            case 107:
                                LogUtil.e("cl", "=====================示例精品房=房源审核中======================");
                            case 304:
                                LogUtil.e("cl", "=====================二手房=审核中======================");
                                showPanorama();
                                break;
                            default:
                                showPanoramaDialog();
                                break;
                        }
                        break;
                }
                break;
        }
    }

    private void showPublishDeails() {
        // Rebuilds the rows and then resets the adapter. Call this after any change to houseModel,
        // including replacing the object, because the rows hold references to it and to its
        // ambient and image members.
        classifyViewDate();
        vu.setAdapter(viewList, from);
    }

    /**
     * Linear search of viewList for the first row whose sign equals what. Returns 0 when no row
     * matches.
     */
    private int getIndex(int what) {

        for (int i = 0; i < viewList.size(); i++) {
            if (what == viewList.get(i).getSign()) {
                LogUtil.e("cl", "getIndex====>" + i);
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds one row per section in a fixed order, with signs 1000 to 1006. Rows 1005 and 1006
     * carry houseModel.ambient and houseModel.image instead of the whole model.
     */
    private void classifyViewDate() {
        viewList.clear();
        ViewTypeModel model = new ViewTypeModel();
        model.setSign(1000);
        model.date = houseModel;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1001);
        model.date = houseModel;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1002);
        model.date = houseModel;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1003);
        model.date = houseModel;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1004);
        model.date = houseModel;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1005);
        model.date = houseModel.ambient;
        viewList.add(model);

        model = new ViewTypeModel();
        model.setSign(1006);
        model.date = houseModel.image;
        viewList.add(model);

        // The extra 1013 row is added only in the review-history mode.
        if (from == 19) {
            model = new ViewTypeModel();
            model.setSign(1013);
            model.date = houseModel;
            viewList.add(model);
        }
    }

    /**
     * Wraps one renovation group in a new parent model that takes the group's type and name. The
     * editor therefore receives the same shape as houseModel.image, but with a single child.
     */
    public void setUpDateImage(ImagesModel images) {
        ImagesModel model = new ImagesModel();
        Bundle bundle = new Bundle();
        model.setType(images.getGroupType());
        model.setName(images.getGroupName());
        model.imageList.add(images);
        bundle.putInt("from", from);
        bundle.putSerializable("model", model);
        bundle.putSerializable("houseModel", houseModel);
        // The editable boutique modes pass 100 and the editable second-hand modes pass 300 as the
        // editor's "from", overwriting the value put above, and both enable the camera. The
        // remaining modes keep their own value and set no isCamera flag.
        switch (from) {
            case 101:
            case 102:
            case 105:
                bundle.putInt("from", 100);
                bundle.putBoolean("isCamera", true);
                break;
            case 301://二手房待发布
            case 303://二手房已下架
            case 305://二手房未通过
            case 306://二手房发布
                bundle.putInt("from", 300);
                bundle.putBoolean("isCamera", true);
                break;
        }
        startActivity(HousePublishActivity.this, ImageUpDateActivity.class, bundle);
    }

    private void showLableSelect() {
        // The label dialog returns a whole HouseModel that replaces the working copy. Save codes
        // 1001 and 2000 then lead showData to store the returned id and close this dialog.
        houseSelectDialog = new HouseSelectDialog(this, houseModel, new FromCallBack<HouseModel>() {
            @Override
            public void fromExecute(int source, int FromReq, HouseModel model) {
                houseModel = model;
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(1001);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(2000);
                        break;
                }
            }
        }, from, 0);
        houseSelectDialog.show();
    }

    public void showImages(final ImagesModel model) {
        // Shows a toast instead of opening the viewer when either the title list or the flattened
        // image list is empty. The viewer receives its bundle under the same "BUNDLE_NAME" key
        // this screen reads.
        if (model.titleList.size() == 0 || model.imageOneLevel.size() == 0) {
            toastUtils.showToast(this, "暂无图片");
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            Intent intent = new Intent();
            intent.setClass(this, ShowGroupImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("BUNDLE_NAME", bundle);
            startActivity(intent);
        }
    }

    private void showHouseSetInfo() {
        // Both listing kinds save the detail fields with code 2002. For that reason getJson(2002)
        // sends houseId as well as shHouseId when present, and showData(2002) writes the returned
        // id into both id fields.
        infoDialog = new SetHouseInfoDialog(this, houseModel, new FromCallBack<Object>() {
            @Override
            public void fromExecute(int source, int FromReq, Object o) {
                houseModel = (HouseModel) o;
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(2002);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(2002);
                        break;
                }
            }
        }, 0);
        infoDialog.show();
    }

    private void showMapDialog() {
        //地图
        if (StringUtils.isEmpty(houseModel.getName())) {
            toastUtils.showToast(this, "请选择房源名称");
            return;
        }
        // Missing coordinates are stored as "-1" before the map opens. checkOldHouseDate treats
        // "-1" like an empty value, so a listing still holding these placeholders fails
        // validation.
        if (StringUtils.isEmpty(houseModel.weft[0]) || StringUtils.isEmpty(houseModel.weft[1])) {
            houseModel.weft[0] = "-1";
            houseModel.weft[1] = "-1";
        }
        // NumberUtil converts each coordinate string for the dialog. The callback below writes the
        // picked pair back as strings; getJson(4000 or 2003) sends index 0 as longitude and index
        // 1 as latitude.
        double[] wf = new double[]{NumberUtil.strToNum(houseModel.weft[0]), NumberUtil.strToNum(houseModel.weft[1])};
        LocationDialog locationDialog = new LocationDialog(this, wf, houseModel.getName());
        locationDialog.show();
        locationDialog.isClick(true);
        locationDialog.setCallBack(new FromCallBack<Object>() {
            @Override
            public void fromExecute(int i, int i1, Object object) {
                double[] wf = (double[]) object;
                LogUtil.e("cl", "wf[0]" + wf[0]);
                LogUtil.e("cl", "wf[1]" + wf[1]);
                houseModel.weft[0] = wf[0] + "";
                houseModel.weft[1] = wf[1] + "";
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(4000);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(2003);
                        break;
                }
            }
        }, 0);
    }

    private void showHouseDescribe(boolean v) {
        // The dialog delivers its text through this Handler as msg.obj. Save codes 1003 and 2004
        // make showData dismiss describeDialog and rebuild the rows.
        describeDialog = new HouseDescribeDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                houseModel.setRemark((String) msg.obj);
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(1003);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(2004);
                        break;
                }
                super.handleMessage(msg);
            }
        }, v);
        describeDialog.show();
        describeDialog.setTitle("房源描述");
        describeDialog.setHint("请输入房源描述，格式参考下面示例，必须包含：房源特征、房源优势、业主心态等方面");
        // The text field is prefilled only when a description already exists.
        if (!StringUtils.isEmpty(houseModel.getRemark()))
            describeDialog.setDescribe(houseModel.getRemark());
        describeDialog.setRemark("房源描述示例", "    1.房源特征：交通出行方便，小区西门出门即是公交站，北门距地铁口不行5分钟。周边配套设置齐全，距离万达商圈仅2公里。\n" +
                "    2.房源优势：小区环境优美，居住品质高；楼层是高层中间楼层，无遮挡，采光视野好；户型方正布局合理，南北通透。\n" +
                "    3.业主心态：业主迁居南方，着急出售此房。");
    }

    private void showGuide() {
        // The text is saved as houseModel.image's remark, which checkBoutiqueHouseDate requires
        // and getJson(1005) sends as information. The text field, however, is prefilled from
        // getGuide.
        guideDialog = new HouseDescribeDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                houseModel.image.setRemark((String) msg.obj);
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(1005);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(1005);
                        break;
                }
                super.handleMessage(msg);
            }
        }, 13 != from);
        guideDialog.show();

        guideDialog.setTitle("装修信息导览");
        guideDialog.setHint("请输入内容");
        if (!StringUtils.isEmpty(houseModel.getGuide()))
            guideDialog.setDescribe(houseModel.getGuide());
    }

    private void showPanoramaDialog() {
        // The link is stored as the panorama and saved with code 101 for both kinds. showData(101)
        // copies the returned id into both id fields and closes the dialog, but does not rebuild
        // the rows.
        panoramaDialog = new HouseDescribeDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                houseModel.setPanorama((String) msg.obj);
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(101);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(101);
                        break;
                }
                super.handleMessage(msg);
            }
        }, 13 != from);
        panoramaDialog.show();
        panoramaDialog.setTitle("全景图");
        panoramaDialog.setHint("请输入该房源的720云链接地址");
        if (!StringUtils.isEmpty(houseModel.getPanorama()))
            panoramaDialog.setDescribe(houseModel.getPanorama());
        panoramaDialog.setRemark("全景图流程", "    1.登录720云平台，制作全景图。\n" +
                "    2.复制链接地址到上面输入框。");
    }

    private void showMatching() {
        // The surroundings text is stored as matching. Code 1004, used for both kinds, sends it as
        // surrounding, and its reply sets both id fields.
        matchingDialog = new HouseDescribeDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                houseModel.setMatching((String) msg.obj);
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        houseingPresenter.saveOrUpdateBoutiqueHouse(1004);
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        houseingPresenter.saveOrUpdateShHouse(1004);
                        break;
                }
                super.handleMessage(msg);
            }
        }, 13 != from);
        matchingDialog.show();
        matchingDialog.setTitle("周边环境及交通");
        matchingDialog.setHint("请输入内容");
        if (!StringUtils.isEmpty(houseModel.getMatching()))
            matchingDialog.setDescribe(houseModel.getMatching());
    }

    private void showTatolDialog() {
        // This activity is passed as the dialog's callback, so the dialog's result arrives in
        // fromExecute.
        setHouseTotalDialog = new SetHouseTotalDialog(HousePublishActivity.this, houseModel, HousePublishActivity.this, from, 0);
        setHouseTotalDialog.show();
    }

    public void showPanorama() {
        // Opens the saved panorama link in a web dialog titled with a fixed label, or shows a
        // toast when no link is stored.
        if (StringUtils.isEmpty(houseModel.getPanorama())) {
            toastUtils.showToast(this, "暂无全景图");
        } else {
            NewsModel model = new NewsModel();
            model.setTitle("全景");
            model.setUrl(houseModel.getPanorama());
            LogUtil.e("cl", "model.getPanorama()====》" + houseModel.getPanorama());
            WebViewDialog dialog = new WebViewDialog(this, model, from);
            dialog.show();
        }
    }

    private boolean checkBoutiqueHouseDate() {
        // Checks the fields in a fixed order and toasts only the first one that is missing; it
        // returns true only when all of them pass. The final check needs at least one image
        // somewhere in the three-level photo tree. For example, groups whose classifies all have
        // empty image lists fail it even when every text field is filled.
        if (houseModel.labelList.size() <= 0) {
            toastUtils.showToast(this, "请选择房源标签");
        } else if (StringUtils.isEmpty(houseModel.getTotal())) {
            toastUtils.showToast(this, "请输入售价");
        } else if (StringUtils.isEmpty(houseModel.getRemark())) {
            toastUtils.showToast(this, "请添加房源描述");
        } else if (StringUtils.isEmpty(houseModel.getMatching())) {
            toastUtils.showToast(this, "请添加周边配套及交通");
        } else if (houseModel.ambient.imageList.size() == 0) {
            toastUtils.showToast(this, "请上传至少一张小区环境图片");
        } else if (StringUtils.isEmpty(houseModel.ambient.getRemark())) {
            toastUtils.showToast(this, "请添加小区环境描述");
        } else if (StringUtils.isEmpty(houseModel.cover.getUrl())) {
            toastUtils.showToast(this, "请设置封面图");
        } else if (StringUtils.isEmpty(houseModel.image.getRemark())) {
            toastUtils.showToast(this, "请添加装修信息导览");
        } else if (StringUtils.isEmpty(houseModel.getPanorama())) {
            toastUtils.showToast(this, "请添加全景图");
        } else {
            boolean isImage = true;
            for (ImagesModel images : houseModel.image.imageList) {
                for (ImagesModel m : images.imageList) {
                    if (m.imageList.size() > 0) {
                        isImage = false;
                    }
                }
            }
            if (isImage) {
                toastUtils.showToast(this, "请上传至少一张图片");
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean checkOldHouseDate() {
        // Checks the second-hand fields first and, if they all pass, also runs every boutique
        // check. A second-hand listing must therefore satisfy both lists.
        if (StringUtils.isEmpty(houseModel.getTitle())) {
            toastUtils.showToast(this, "请选择楼盘");
        } else if (StringUtils.isEmpty(houseModel.getType())) {
            toastUtils.showToast(this, "请输入完整户型");
        } else if (StringUtils.isEmpty(houseModel.getBiudArea())) {
            toastUtils.showToast(this, "请输入建筑面积");
        } else if (StringUtils.isEmpty(houseModel.floor.getKey())) {
            toastUtils.showToast(this, "请输入楼层");
        } else if (StringUtils.isEmpty(houseModel.floor.getRemark())) {
            toastUtils.showToast(this, "请输入总楼层");
        } else {
            LogUtil.e("cl", "houseModel.getOrientation()===>" + houseModel.getOrientation());
            LogUtil.e("cl", "houseModel.getOrientationId()===>" + houseModel.getOrientationId());
            // Paired values, such as the orientation name and its id, must both be present, since
            // the requests send the id while the screen shows the name.
            if (StringUtils.isEmpty(houseModel.getOrientation())
                    ||StringUtils.isEmpty(houseModel.getOrientationId())) {
                toastUtils.showToast(this, "请选择朝向");
            } else if (StringUtils.isEmpty(houseModel.getRenovationId())
                    || StringUtils.isEmpty(houseModel.getRenovation())) {
                toastUtils.showToast(this, "请选择装修");
            } else if (StringUtils.isEmpty(houseModel.getElevator())) {
                toastUtils.showToast(this, "请选择电梯");
            } else if (StringUtils.isEmpty(houseModel.ownership.getId()) || StringUtils.isEmpty(houseModel.ownership.getValue())) {
                toastUtils.showToast(this, "请选择权属");
            } else if (StringUtils.isEmpty(houseModel.useType.getId()) || StringUtils.isEmpty(houseModel.useType.getValue())) {
                toastUtils.showToast(this, "请选择用途");
            } else if (StringUtils.isEmpty(houseModel.getAddress())) {
                toastUtils.showToast(this, "请输入房屋地址");
            } else if (StringUtils.isEmpty(houseModel.getYears())) {
                toastUtils.showToast(this, "请输入建成年份");
            } else if (StringUtils.isEmpty(houseModel.getUserArea())) {
                toastUtils.showToast(this, "请输入套内面积");
            } else if (StringUtils.isEmpty(houseModel.structure.getId()) || StringUtils.isEmpty(houseModel.structure.getValue())) {
                toastUtils.showToast(this, "请选择楼型结构");
            } else if (StringUtils.isEmpty(houseModel.getLadderNum())
                    || StringUtils.isEmpty(houseModel.getHouseholdNum())) {
                toastUtils.showToast(this, "请输入梯户比例");
            } else if (StringUtils.isEmpty(houseModel.heatType.getId()) || StringUtils.isEmpty(houseModel.heatType.getValue())) {
                toastUtils.showToast(this, "请选择供暖方式");
            } else if (StringUtils.isEmpty(houseModel.weft[0])
                    || StringUtils.isEmpty(houseModel.weft[1])
                    || "-1".equals(houseModel.weft[0]) || "-1".equals(houseModel.weft[1])) {
                toastUtils.showToast(this, "请选择房源定位");
            } else {
                return checkBoutiqueHouseDate();
            }
        }
        return false;
    }

    @Override
    public Map<String, String> getMap(int type) {
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 100:
                // Event 10013 must have set cover first. The house id is chosen by listing kind,
                // and modes with no case add no id at all.
                map.put("coverPictureType", cover.getTitleType());
                map.put("coverUrl", cover.getUrl());
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        map.put("houseId", houseModel.getShHouseId());
                        break;
                }
                break;
            case 105://房间照片修改分类备注

                // Uses the renovationIndex set by the last 1006 row tap; relationType tells the
                // server which listing kind the id belongs to.
                map.put("classifyId", houseModel.image.imageList.get(renovationIndex).getType());
                map.put("remarks", renovationRemark);
                switch (from) {
                    case 101:
                    case 102:
                    case 105:
                        map.put("houseId", houseModel.getBoutiqueHouseId());
                        map.put("relationType", "lm_boutique_house");
                        break;
                    case 301://二手房待发布
                    case 303://二手房已下架
                    case 305://二手房未通过
                    case 306://二手房发布
                        map.put("houseId", houseModel.getShHouseId());
                        map.put("relationType", "lm_sh_house");
                        break;
                }
                break;
            case 1100://房源审核详情
                map.put("reviewId", houseModel.getReviewId());
                break;
            case 1012://已下架房源——精品房——详情
                map.put("houseId", houseModel.getBoutiqueHouseId());
                break;
            case 2006://二手房详情
                map.put("houseId", houseModel.getShHouseId());
                break;
            case 1000://精品房——待发布——详情
                LogUtil.e("cl", "getMap==HouseId()================》" + houseModel.getHouseId());
                // Pending boutique details are looked up by getHouseId, whereas 1012 uses
                // getBoutiqueHouseId.
                map.put("houseId", houseModel.getHouseId());

                break;
        }
        return map;
    }

    @Override
    public JSONObject getJson(int type) {
        JSONObject json = JsonUtils.getJson();
        switch (type) {
            case 1002://精品房--设置基本信息
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "price", houseModel.getTotal());
                // doorModel joins the three layout parts with commas. For example, parts 3, 2 and
                // 1 give "3,2,1".
                JsonUtils.putJosnString(json, "doorModel", houseModel.getType0() + "," + houseModel.getType1() + "," + houseModel.getType2());
                JsonUtils.putJosnString(json, "buildingArea", houseModel.getBiudArea());
                break;
            case 2001://二手房--设置基本信息
                // shHouseId is left out while it is empty, so the first save of a new second-hand
                // listing goes without it, and showData stores the id from the reply.
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "price", houseModel.getTotal());
                JsonUtils.putJosnString(json, "doorModel", houseModel.getType0() + "," + houseModel.getType1() + "," + houseModel.getType2());
                JsonUtils.putJosnString(json, "buildingArea", houseModel.getBiudArea());
                break;
            case 2003://地址--新建/重新发布
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                // weft[0] is sent as longitude and weft[1] as latitude.
                JsonUtils.putJosnString(json, "longitude", houseModel.weft[0]);
                JsonUtils.putJosnString(json, "latitude", houseModel.weft[1]);
                break;
            case 2004://房源描述--已下架重新发布/审核中重新发布/审核不通过重新发布/新发布//房源
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "description", houseModel.getRemark());
                break;
            case 101://全景图
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "panoramaUrl", houseModel.getPanorama());
                break;
            case 4000://地址--新建/重新发布
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "longitude", houseModel.weft[0]);
                JsonUtils.putJosnString(json, "latitude", houseModel.weft[1]);
                break;
            case 1008://提交待发布
                // remark carries the explanation typed into the submit prompt for tag 0.
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJosnString(json, "remark", houseModel.getExplain());
                break;
            case 1009://提交已下架
                JsonUtils.putJosnString(json, "boutiqueHouseId", houseModel.getBoutiqueHouseId());
                JsonUtils.putJosnString(json, "remark", houseModel.getExplain());
                break;
            case 2005://提交发布二手房
                JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "remark", houseModel.getExplain());
                break;
            case 2008://重新提交审核及已下架二手房重新发布
                JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "remark", houseModel.getExplain());
                break;
            case 1010://审核意见,不通过
                // The two verdict bodies differ only in success, which is "2" here and "1" in
                // 1011; recordRemark is the opinion typed in the prompt.
                JsonUtils.putJosnString(json, "id", houseModel.getReviewId());
                JsonUtils.putJosnString(json, "reviewType", "1");
                JsonUtils.putJosnString(json, "success", "2");
                JsonUtils.putJosnString(json, "recordRemark", houseModel.getReview());
                break;
            case 1011://审核意见,通过
                JsonUtils.putJosnString(json, "id", houseModel.getReviewId());
                JsonUtils.putJosnString(json, "reviewType", "1");
                JsonUtils.putJosnString(json, "success", "1");
                JsonUtils.putJosnString(json, "recordRemark", houseModel.getReview());
                break;
            case 2002://房间基础信息
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                // The floor's key is the floor number and its remark is the total floor count,
                // matching the two checks in checkOldHouseDate.
                JsonUtils.putJosnString(json, "floor", houseModel.floor.getKey());
                JsonUtils.putJosnString(json, "totalFloor", houseModel.floor.getRemark());
                JsonUtils.putJosnString(json, "toward", houseModel.getOrientationId());
                JsonUtils.putJosnString(json, "decorateLevel", houseModel.getRenovationId());
                JsonUtils.putJosnString(json, "isElevator", houseModel.getElevator());
                JsonUtils.putJosnString(json, "ownership", houseModel.ownership.getId());
                JsonUtils.putJosnString(json, "application", houseModel.useType.getId());
                JsonUtils.putJosnString(json, "address", houseModel.getAddress());
                JsonUtils.putJosnString(json, "yearNumber", houseModel.getYears());
                JsonUtils.putJosnString(json, "useArea", houseModel.getUserArea());
                JsonUtils.putJosnString(json, "floorType", houseModel.structure.getId());
                JsonUtils.putJosnString(json, "ladder", houseModel.getLadderNum());
                JsonUtils.putJosnString(json, "household", houseModel.getHouseholdNum());
                // terraceStructure sends the ladder and household counts joined by a comma
                // alongside the separate fields. For example, 2 and 4 give "2,4".
                JsonUtils.putJosnString(json, "terraceStructure",houseModel.getLadderNum()+","+houseModel.getHouseholdNum());
                JsonUtils.putJosnString(json, "heatingMethod", houseModel.heatType.getId());
                JsonUtils.putJosnString(json, "heatingMethod", houseModel.heatType.getId());
                break;
            case 1001://标签--精品房
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJosnString(json, "houseTitle", houseModel.getName());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", true);
                // Only the label ids are sent, in labelList order.
                JSONArray labelIdArray = JsonUtils.getJsonArray();
                for (KVModel labelKv : houseModel.labelList) {
                    labelIdArray.put(labelKv.getId());
                }
                JsonUtils.putJosnString(json, "labelIds", labelIdArray);
                JsonUtils.putJosnString(json, "houses", houseModel.getBiudId());
                break;
            case 1006:////装修照片--新建/重新发布
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JSONArray jsonArray = JsonUtils.getJsonArray();
                // Cover fields are sent only when the house has no cover URL yet; in that case the
                // first image of the edited group becomes the cover. For example, if the first
                // classify, of type A, holds u1 and u2, this yields coverPictureType A and
                // coverPictureUrl u1, and houseModel.cover's URL is set to u1 immediately.
                String coverType = null, coverUrl = null;
                for (ImagesModel model : updateImage.imageList) {
                    for (ImagesModel model2 : model.imageList) {
                        LogUtil.e("cl", "houseModel.cover.getUrl()====>" + houseModel.cover.getUrl());
                        if (StringUtils.isEmpty(houseModel.cover.getUrl())) {
                            if (StringUtils.isEmpty(coverUrl)) {
                                coverType = model.getType();
                                coverUrl = model2.getUrl();
                                houseModel.cover.setUrl(model2.getUrl());
                            }
                        }
                        // Each image is sent with its classify's type as renovationClassify.
                        JSONObject imageJson = JsonUtils.getImageJson(model2);
                        JsonUtils.putJosnString(imageJson, "renovationClassify", model.getType());
                        jsonArray.put(imageJson);
                    }
                    // This is written once per classify, so the value sent is the group type of
                    // the last classify.
                    JsonUtils.putJosnString(json, "parentClassifyId", model.getGroupType());
                }

                LogUtil.e("cl", "coverPictureType==>" + coverType);
                LogUtil.e("cl", "coverPictureUrl==>" + coverUrl);
                if (!StringUtils.isEmpty(coverType) && !StringUtils.isEmpty(coverUrl)) {
                    JsonUtils.putJosnString(json, "coverPictureType", coverType);
                    JsonUtils.putJosnString(json, "coverPictureUrl", coverUrl);
                }
                JsonUtils.putJosnString(json, "fileList", jsonArray);
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", true);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                break;
            case 1005://装修信息导览
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "information", houseModel.image.getRemark());
                break;
            case 1013://精品房--申请下架
                JsonUtils.putJosnString(json, "boutiqueHouseId", houseModel.getBoutiqueHouseId());
                JsonUtils.putJosnString(json, "remark", houseModel.getExplain());
                break;
            case 2000://标签-设置基本信息/待发布=二手房/已下架二手房重新发布/房源不通过二手房重新发布/二手房发布
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "houseTitle", houseModel.getName());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", true);
                JSONArray labelArray = JsonUtils.getJsonArray();
                for (KVModel labelKv : houseModel.labelList) {
                    labelArray.put(labelKv.getId());
                }
                JsonUtils.putJosnString(json, "labelIds", labelArray);
                JsonUtils.putJosnString(json, "houses", houseModel.getBiudId());
                break;
            case 1007://小区环境新建
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JSONArray array = JsonUtils.getJsonArray();
                // Every entry of ambient.imageList is sent as a filePath, in list order.
                for (ImagesModel images : houseModel.ambient.imageList) {
                    JSONObject json1 = JsonUtils.getJson();
                    JsonUtils.putJosnString(json1, "filePath", images.getUrl());
                    array.put(json1);
                }
                JsonUtils.putJosnString(json, "environmentList", array);
                JsonUtils.putJosnString(json, "environmentRemarks", houseModel.ambient.getRemark());
                JsonUtils.putJsonBoolean(json, "environmentFlag", true);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                break;

            case 1003://房源描述--已下架重新发布/审核中重新发布/审核不通过重新发布/新发布
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "description", houseModel.getRemark());
                break;
            case 1004://周边环境----已下架重新发布/审核中重新发布/审核不通过重新发布/新发布
                JsonUtils.putJosnString(json, "houseId", houseModel.getHouseId());
                if (!StringUtils.isEmpty(houseModel.getShHouseId()))
                    JsonUtils.putJosnString(json, "shHouseId", houseModel.getShHouseId());
                JsonUtils.putJsonBoolean(json, "environmentFlag", false);
                JsonUtils.putJsonBoolean(json, "fileFlag", false);
                JsonUtils.putJsonBoolean(json, "labelFlag", false);
                JsonUtils.putJosnString(json, "surrounding", houseModel.getMatching());
                break;
        }
        return json;
    }

    @Override
    public void showLoading() {
        // Both loading calls use the one shared ProgressDialog instance for this context.
        ProgressDialog.getInstance(this).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(this).Dismiss();
    }

    @Override
    public void showData(int type, Object date) {
        if (vu == null) return;
        switch (type) {
            // The boutique location save stores the id and rebuilds the rows. It returns straight
            // away rather than breaking.
            case 4000:
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                return;
            case 100://设置封面
                // Applies the pending cover and its type only now that the server has accepted
                // them. It then rebuilds the rows and posts 10019.
                houseModel.setCoverType((houseModel.cover = cover).getTitleType());
                showPublishDeails();
                bus.post(EventMessage.getMessage(10019));
                break;
            case 105://房间分类修改备注
                // date is shown as the toast text. The remark is applied to the group at
                // renovationIndex only after this success.
                toastUtils.showToast(this, date.toString());
                houseModel.image.imageList.get(renovationIndex).setRemark(renovationRemark);
                showPublishDeails();
                break;
            case 1001:
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                if (houseSelectDialog != null) {
                    if (houseSelectDialog.isShowing()) {
                        houseSelectDialog.dismiss();
                        houseSelectDialog = null;
                    }
                }
                break;
            case 2000:
                houseModel.setShHouseId((String) date);
                showPublishDeails();
                if (houseSelectDialog != null) {
                    if (houseSelectDialog.isShowing()) {
                        houseSelectDialog.dismiss();
                        houseSelectDialog = null;
                    }
                }
                break;
            case 1000://精品房——待发布——详情
            case 1100://未通过房源审核编辑
            case 1012://已下架精品房列表编辑
                // The reply replaces the working model entirely, and vu.setDate fills the rest of
                // the screen from it.
                houseModel = ((HouseModel) date);
                LogUtil.e("cl", "getBoutiqueHouseId=======>" + houseModel.getBoutiqueHouseId());
                showPublishDeails();
                vu.setDate(houseModel, sp);
                break;
            case 2001:
                houseModel.setShHouseId((String) date);
                showPublishDeails();
                if (setHouseTotalDialog != null) {
                    if (setHouseTotalDialog.isShowing()) {
                        setHouseTotalDialog.dismiss();
                        setHouseTotalDialog = null;
                    }
                }
                break;
            case 1002:
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                if (setHouseTotalDialog != null) {
                    if (setHouseTotalDialog.isShowing()) {
                        setHouseTotalDialog.dismiss();
                        setHouseTotalDialog = null;
                    }
                }
                break;
            // Submissions post an event for other listeners, show a toast and close the screen.
            // Codes 1013 and 2008 post 10010, while 1008 and 1009 post 10020.
            case 1013://精品房--申请下架
            case 2008://重新提交审核及已下架二手房重新发布
                bus.post(EventMessage.getMessage(10010));
                toastUtils.showToast(this, "发布申请提交成功");
                finish();
                break;
            case 1008://提交待发布
                bus.post(EventMessage.getMessage(10020));
                toastUtils.showToast(this, "发布申请提交成功");
                finish();
                break;
            case 1009://提交已下架
                bus.post(EventMessage.getMessage(10020));
                toastUtils.showToast(this, "发布申请提交成功");
                finish();
                break;
            case 2005://提交二手房-待发布
                // Only the pending second-hand mode posts 10010; a brand-new listing in mode 306
                // just closes.
                if (from == 301) {
                    bus.post(EventMessage.getMessage(10010));
                }
                toastUtils.showToast(this, "发布申请提交成功");
                finish();
                break;
            case 1010://审核意见（待审核）
            case 1011:
                // Both review verdicts post 10009 and close the screen.
                bus.post(EventMessage.getMessage(10009));
                toastUtils.showToast(this, "审核完成");
                finish();
                break;
            case 1006://房间照片
                // Swaps the edited group into the slot at renovationIndex. It then rebuilds each
                // group's and each classify's imageOneLevel as the flat list of their images
                // before posting 10017. For example, a group with classifies of 2 and 3 images
                // gets 5 entries, and each classify gets its own.
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                houseModel.image.imageList.remove(renovationIndex);
                houseModel.image.imageList.add(renovationIndex, updateImage);
                for (ImagesModel model : houseModel.image.imageList) {
                    model.imageOneLevel.clear();
                    for (ImagesModel model2 : model.imageList) {
                        model2.imageOneLevel.clear();
                        for (ImagesModel model3 : model2.imageList) {
                            model.imageOneLevel.add(model3);
                            model2.imageOneLevel.add(model3);
                        }
                    }
                }
                bus.post(EventMessage.getMessage(10017));
                break;
            case 1007://小区环境
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                bus.post(EventMessage.getMessage(10019));
                break;
            case 1003://房源描述--新建/重新发布
                houseModel.setBoutiqueHouseId((String) date);
                showPublishDeails();
                if (describeDialog != null) {
                    if (describeDialog.isShowing()) {
                        describeDialog.dismiss();
                        describeDialog = null;
                    }
                }
                break;
            case 2004://房源描述--新建/重新发布
                houseModel.setShHouseId((String) date);
                showPublishDeails();
                if (describeDialog != null) {
                    if (describeDialog.isShowing()) {
                        describeDialog.dismiss();
                        describeDialog = null;
                    }
                }
                break;
            case 2003://地址--新建/重新发布
                houseModel.setShHouseId((String) date);
                showPublishDeails();
                break;
            case 1004://周边环境--新建/重新发布
                // Code 1004 is shared by both listing kinds, so the returned id is written to both
                // id fields; 2002 and 1005 do the same below.
                String shHouseId = (String) date;
                houseModel.setBoutiqueHouseId(shHouseId);
                houseModel.setShHouseId(shHouseId);
                showPublishDeails();
                if (matchingDialog != null) {
                    if (matchingDialog.isShowing()) {
                        matchingDialog.dismiss();
                        matchingDialog = null;
                    }
                }
                break;
            case 2002:
                shHouseId = (String) date;
                houseModel.setShHouseId(shHouseId);
                houseModel.setBoutiqueHouseId(shHouseId);
                showPublishDeails();
                if (infoDialog != null) {
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                        infoDialog = null;
                    }
                }
                break;
            case 1005://装修导览
                shHouseId = (String) date;
                houseModel.setBoutiqueHouseId(shHouseId);
                houseModel.setShHouseId(shHouseId);
                showPublishDeails();
                if (guideDialog != null) {
                    if (guideDialog.isShowing()) {
                        guideDialog.dismiss();
                        guideDialog = null;
                    }
                }
                break;
            case 2006://二手房详情
                // Second-hand details replace the model, and then the photo classifications are
                // fetched with code 2007 and merged in.
                houseModel = (HouseModel) date;
                houseingPresenter.listNormalClassify(2007);
                break;
            case 2007:
                List<ImagesModel> images = (List<ImagesModel>) date;
                // When the listing already has groups, each server group whose type is missing is
                // inserted at that group's own position in the server list. For example, server
                // groups A, B, C with only B existing put A at 0, keep B and put C at 2, giving A,
                // B, C. With no groups, the server list is taken as is.
                if (houseModel.image.imageList.size() > 0) {
                    int position = 0;
                    for (ImagesModel imagesModel : images) {
                        boolean isTitle = true;
                        for (ImagesModel model : houseModel.image.imageList) {
                            if (imagesModel.getType().equals(model.getType())) {
                                isTitle = false;
                            }
                        }
                        if (isTitle) {
                            houseModel.image.imageList.add(position, imagesModel);
                        }
                        position++;
                    }
                } else {
                    houseModel.image.imageList = images;
                }
                showPublishDeails();
                vu.setDate(houseModel, sp);
                break;
            case 101:
                houseModel.setBoutiqueHouseId((String) date);
                houseModel.setShHouseId((String) date);
                // The panorama save updates both ids and closes its dialog without rebuilding the
                // rows.
                if (panoramaDialog != null) {
                    if (panoramaDialog.isShowing()) {
                        panoramaDialog.dismiss();
                        panoramaDialog = null;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyVu() {
        // Balances the register in onBindVu, so no further events reach this screen after it is
        // torn down.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
