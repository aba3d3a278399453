/*
 * Lets the user edit the photos of one tab of a three-level ImagesModel tree. The top level holds
 * tabs, each tab holds categories, and each category holds images. onBindVu reads the tree from
 * the launching bundle and fills the tab titles. getShowViewList flattens the selected tab into
 * viewList: one header row, then a row for each checked category. Row actions come back through
 * fromExecute by result code and edit setImageModel (the category being worked on), then write it
 * back into the tree and redraw. Photos from the camera or album are inserted as local
 * placeholders, uploaded, and swapped for the server's model when each reply arrives. Changes are
 * broadcast on the event bus.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.EdittextDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.dialog.SetImageInfoDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.ImageUpDateView;
import com.bramerix.tradingplatform.values.StaticDate;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as its own callback for the tab adapter (execute), for dialogs and rows (fromExecute),
 * for image uploads (onResponse/onError) and for housing requests (getJson/showData).
 */
public class ImageUpDateActivity extends BaseActivity<ImageUpDateView> implements View.OnClickListener, VuCallBack<Integer>, FromCallBack<Object>, ImageNetCallBack, NetCallBack {
    private FileUploadPresenter fileUploadPresenter;
    private HousingPresenter housingPresenter;
    private List<KVModel> titleList = new ArrayList<>();
    private List<ViewTypeModel> viewList = new ArrayList<>();
    private List<KVModel> menuList;
    private ImagesModel imagesModel;
    private ImagesModel setImageModel;
    private String titleText;
    private HouseModel houseModel;
    /**
     * isUpOverSize counts finished uploads in the current batch and isUpSize holds the batch size;
     * dimissDialog compares the two.
     */
    private int isUpOverSize = 0;
    private int isUpSize = 0;
    /**
     * Position of the selected tab in imagesModel.imageList; every read or write of a category
     * goes through this tab.
     */
    private int index = 0;
    /**
     * Chooses which house id and relation type getJson sends; it stays 100 when the bundle has no
     * "from".
     */
    private int from = 100;
    /**
     * Holds the last text typed in the edit dialog, which getJson sends as the new category name.
     */
    private String classifyName;
    private EdittextDialog edittextDialog;

    private boolean isCamera = false;
    private boolean isCover = false;
    private boolean isCall = false;
    private ImagesModel nullGroupList = new ImagesModel();

    @Override
    protected void onBindVu() {
        // Registered here and unregistered in onDestroyVu, so onEvent only receives messages while
        // the screen is alive.
        bus.register(this);
        fileUploadPresenter = new FileUploadPresenter(this, this);
        housingPresenter = new HousingPresenter(this, this);
        menuList = StaticDate.getImageSetMenuList();
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            imagesModel = (ImagesModel) (bundle.getSerializable("model"));
            houseModel = (HouseModel) bundle.getSerializable("houseModel");
            if (bundle.containsKey("title")) {
                titleText = bundle.getString("title");
                vu.tvTitle.setText(titleText);
            }
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
            if (bundle.containsKey("index")) {
                index = bundle.getInt("index");
            }
            if (bundle.containsKey("isCamera")) {
                isCamera = bundle.getBoolean("isCamera");
            }
            if (bundle.containsKey("isCover")) {
                isCover = bundle.getBoolean("isCover");
            }
            if (bundle.containsKey("isCall")) {
                isCall = bundle.getBoolean("isCall");
            }
            LogUtil.e("cl", "isCamera===========>" + isCamera);
            LogUtil.e("cl", "isCover============>" + isCover);
            LogUtil.e("cl", "isCall=============>" + isCall);
        }
        if (imagesModel != null) {
            for (ImagesModel group : imagesModel.imageList) {
                KVModel kvModel = new KVModel();
                kvModel.setValue(group.getName());
                titleList.add(kvModel);
                for (ImagesModel image : group.imageList) {
                    LogUtil.e("cl", "group.getName()==>" + image.getName());
                    // A category starts out checked only when it already holds images, so empty
                    // categories are hidden until the user adds them through the header's "1"
                    // action.
                    if (image.imageList.size() == 0) {
                        image.setCheck(false);
                    } else {
                        image.setCheck(true);
                    }
                }
            }
            // Selects the tab given by the bundle's index, which is 0 when the key is absent.
            vu.titleAdapter.setList(titleList, index);
        }
        getShowViewList();
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.titleAdapter.setCallBack(this);
    }

    @Override
    protected Class getVuClass() {
        return ImageUpDateView.class;
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Message 10017 closes the screen.
        if (eventMessage.getWhat() == 10017) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Broadcasts the whole selected tab with code 10007. imagesModel must be non-null
                // and index in range.
                bus.post(EventMessage.getMessage(10007, imagesModel.imageList.get(index)));
                break;
            default:
                break;
        }
    }

    @Override
    public void execute(int result, Integer index) {
        switch (result) {
            case 3022:
                this.index = index;
                getShowViewList();
                showList();
                break;
            default:
                break;
        }
    }

    public void getShowViewList() {
        // Returns without touching viewList when index is past the last tab, so the rows already
        // on screen stay.
        if (imagesModel.imageList.size() <= index) {
            return;
        }
        viewList.clear();
        ImagesModel group = imagesModel.imageList.get(index);
        ViewTypeModel viewTypeModel = new ViewTypeModel();
        // Row type 1020 is the header and carries the whole tab; row type 1021 is a category row.
        viewTypeModel.setSign(1020);
        viewTypeModel.date = group;
        viewList.add(viewTypeModel);
        for (int i = 0; i < group.imageList.size(); i++) {
            viewTypeModel = new ViewTypeModel();
            viewTypeModel.setSign(1021);
            ImagesModel image = group.imageList.get(i);
            if (image.isCheck()) {
                // Each shown category gets itemSign equal to its position in the tab's list. For
                // example, with categories [A unchecked, B checked], the rows are [header, B] and
                // B has itemSign 1.
                image.setItemSign(i);
                viewTypeModel.date = image;
                viewList.add(viewTypeModel);
            }
        }
        showList();
    }

    @Override
    public void fromExecute(int result, int signCode, Object object) {
        switch (result) {
            case 1021:
                // Later callbacks (addImagesModel, setImagesModel, onError) act on this category,
                // so it must be set before any image is added or uploaded.
                setImageModel = (ImagesModel) object;
                switch (signCode) {
                    case -1:
                        // Writes the edited category back by removing the list entry at its
                        // getGroup() position and inserting it there again. This relies on
                        // getGroup() matching the category's place in the tab.
                        imagesModel.imageList.get(index).imageList.remove(setImageModel.getGroup());
                        imagesModel.imageList.get(index).imageList.add(setImageModel.getGroup(), setImageModel);
                        break;
                    case 0:
                        SelectDialog selectDialog = new SelectDialog(this, menuList, new FromCallBack<Integer>() {
                            @Override
                            public void fromExecute(int result, int signCode, Integer position) {
                                ImagesModel child = null;
                                int childPaItemSign = 0;
                                // The loop goes through every image and keeps overwriting child,
                                // so the last checked image wins. If no image is checked, the menu
                                // choice does nothing.
                                for (int j = 0; j < setImageModel.imageList.size(); j++) {
                                    if (setImageModel.imageList.get(j).isCheck()) {
                                        child = setImageModel.imageList.get(j);
                                        childPaItemSign = j;
                                    }
                                }
                                if (child == null) {
                                    return;
                                }
                                // Key "0" opens the info dialog for that image. When the dialog
                                // calls back, its returned model replaces the image at the same
                                // position and the category is written back again.
                                if ("0".equals(menuList.get(position).getKey())) {
                                    SetImageInfoDialog setImageInfoDialog = new SetImageInfoDialog(ImageUpDateActivity.this, child);
                                    setImageInfoDialog.show();
                                    int finalChildPaItemSign = childPaItemSign;
                                    setImageInfoDialog.setCallBack(new VuCallBack<ImagesModel>() {
                                        @Override
                                        public void execute(int resultSign, ImagesModel imagesModel) {
                                            setImageModel.imageList.remove(finalChildPaItemSign);
                                            setImageModel.imageList.add(finalChildPaItemSign, imagesModel);
                                            ImageUpDateActivity.this.imagesModel.imageList.get(index).imageList.remove(setImageModel.getGroup());
                                            ImageUpDateActivity.this.imagesModel.imageList.get(index).imageList.add(setImageModel.getGroup(), setImageModel);
                                            getShowViewList();
                                        }
                                    }, 0);
                                } else if ("1".equals(menuList.get(position).getKey())) {
                                    setImageModel.imageList.remove(childPaItemSign);
                                    setImageModel.imageList.add(0, child);
                                }
                                // Runs for every menu key right away, before the info dialog
                                // answers, so the tree is written back even when nothing has
                                // changed yet.
                                imagesModel.imageList.get(index).imageList.remove(setImageModel.getGroup());
                                imagesModel.imageList.get(index).imageList.add(setImageModel.getGroup(), setImageModel);
                                getShowViewList();
                            }
                        }, "请选择", 0);
                        selectDialog.show();
                        break;
                    case 1:
                        // Adding photos goes through the camera/album picker. The results arrive
                        // in onActivityResult and are appended to setImageModel.
                        showSelectImageDialog();
                        break;
                }
                break;
            case 1020:
                switch (signCode) {
                    case 0:
                        // The dialog's answer comes back to this activity as result 3017 with
                        // signCode 0.
                        edittextDialog = new EdittextDialog(this, "修改导览", "确认", this, 0);
                        edittextDialog.show();
                        String titleText = (String) object;
                        edittextDialog.setRemark(titleText);
                        break;
                    case 1:
                        // Offers only categories that are not checked yet and stores each one's
                        // tab position in sign. For example, if categories 0 and 2 are hidden, the
                        // choices are those two plus the "new" entry.
                        List<KVModel> groupNameList = new ArrayList<>();
                        for (int j = 0; j < imagesModel.imageList.get(index).imageList.size(); j++) {
                            if (!imagesModel.imageList.get(index).imageList.get(j).isCheck()) {
                                KVModel kvModel = new KVModel();
                                kvModel.setValue(imagesModel.imageList.get(index).imageList.get(j).getName());
                                kvModel.setSign(j);
                                groupNameList.add(kvModel);
                            }
                        }
                        KVModel kvModel = new KVModel();
                        kvModel.setValue("新建分类");
                        kvModel.setKey("new");
                        groupNameList.add(kvModel);
                        SelectMoreDialog selectMoreDialog = new SelectMoreDialog(this, groupNameList, "添加分类", new FromCallBack<Integer>() {


                            @Override
                            public void fromExecute(int result, int signCode, Integer position) {
                                // The "new" entry asks for a name of at most 20 characters, which
                                // comes back as 3017 with signCode 1. Any other choice just checks
                                // that category so it appears as a row.
                                if ("new".equals(groupNameList.get(position).getKey())) {
                                    edittextDialog = new EdittextDialog(ImageUpDateActivity.this, "新建分类", "确认", ImageUpDateActivity.this, 1);
                                    edittextDialog.show();
                                    edittextDialog.setAttributes(0.8, 0.3, 1005);
                                    edittextDialog.setMaxSize(20);
                                } else {
                                    imagesModel.imageList.get(index).imageList.get(groupNameList.get(position).getSign()).setCheck(true);
                                    getShowViewList();
                                }

                            }
                        }, 0);
                        selectMoreDialog.show();
                        selectMoreDialog.isHaveNull(false);
                        break;
                    default:
                        break;
                }
                break;
            case 3017:
                // text entered in the edit dialog: 0 edits the guide remark, 1 creates a new classify
                String remark = classifyName = (String) object;
                switch (signCode) {
                    case 0:
                        // The new remark is broadcast as 10025 and stored on the selected tab
                        // before the rows are rebuilt.
                        bus.post(EventMessage.getMessage(10025, object));
                        imagesModel.imageList.get(index).setRemark(remark);
                        getShowViewList();
                        break;
                    case 1:
                        // Net code 0 matches the branch in getJson that builds the new-category
                        // request.
                        housingPresenter.saveClassify(0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    private void showList() {
        // Passes the flags read from the bundle through to the view together with this activity as
        // the row callback.
        vu.setList(viewList, 5, isCamera, isCover, isCall, this);
    }

    /**
     * Appends the image to setImageModel and gives it that category's title, group name, type and
     * group, so it renders inside the category. It then writes the category back at its group
     * position.
     */
    private void addImagesModel(ImagesModel imagesModel) {
        setImageModel.imageList.add(imagesModel);
        imagesModel.setTitle(setImageModel.getTitle());
        imagesModel.setGroupName(setImageModel.getName());
        imagesModel.setType(setImageModel.getType());
        imagesModel.setGroup(setImageModel.getGroup());
        this.imagesModel.imageList.get(index).imageList.remove(setImageModel.getGroup());
        this.imagesModel.imageList.get(index).imageList.add(setImageModel.getGroup(), setImageModel);
    }

    private void setImagesModel(ImagesModel imagesModel, int signCode) {
        LogUtil.e("cl", "tag======>" + signCode);
        // Finds the placeholder whose itemSign equals the upload tag and swaps in the server's
        // model. For example, an album batch of three gets signs 0, 1, 2, and a reply with
        // signCode 1 replaces the second photo.
        for (int j = 0; j < setImageModel.imageList.size(); j++) {
            if (signCode == setImageModel.imageList.get(j).getItemSign()) {
                setImageModel.imageList.remove(j);
                imagesModel.setTitleType(setImageModel.getGroupType());
                imagesModel.setTitle(setImageModel.getGroup());
                imagesModel.setGroupName(setImageModel.getName());
                imagesModel.setGroupType(setImageModel.getType());
                imagesModel.setGroup(setImageModel.getIndex());
                // Setting the sign to -1 stops the next batch, whose tags start again at 0, from
                // matching an image that is already uploaded.
                imagesModel.setItemSign(-1);
                setImageModel.imageList.add(j, imagesModel);
            }
        }
        // The tree is rewritten and redrawn even when no placeholder matched.
        this.imagesModel.imageList.get(index).imageList.remove(setImageModel.getGroup());
        this.imagesModel.imageList.get(index).imageList.add(setImageModel.getGroup(), setImageModel);
        getShowViewList();
    }

    /**
     * Appends a newly created category at the end of the selected tab. Its group is the old list
     * size: with four categories it gets group 4 and goes to position 4. Title and group name come
     * from the first category and are left unset when the tab is empty.
     */
    private void addImagesGroup(ImagesModel imagesModel) {
        List<ImagesModel> imgAddList = this.imagesModel.imageList.get(index).imageList;
        if (imgAddList.size() > 0) {
            ImagesModel imagesGroup = imgAddList.get(0);
            imagesModel.setTitle(imagesGroup.getTitle());
            imagesModel.setGroup(imgAddList.size());
            imagesModel.setGroupName(imagesGroup.getGroupName());
        }
        // Marked checked so the new category shows as a row right away. It is also broadcast as
        // 10016.
        imagesModel.setCheck(true);
        this.imagesModel.imageList.get(index).imageList.add(imgAddList.size(), imagesModel);
        bus.post(EventMessage.getMessage(10016, imagesModel));
        getShowViewList();
    }

    private void showSelectImageDialog() {
        SelectDialog selectDialog = new SelectDialog(this, StaticDate.getCameraSelectMenu(), new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int result, int signCode, Integer position) {
                switch (position) {
                    case 0:
                        // The camera's output file is kept so onActivityResult can read the
                        // captured photo's path from outFile.
                        outFile = CameraUtils.startCamera(ImageUpDateActivity.this);
                        break;
                    case 1:
                        CameraUtils.startAlbm(ImageUpDateActivity.this, new ArrayList<>());
                        break;
                    default:
                        break;
                }
            }
        }, "图片来自", 0);
        selectDialog.show();
    }


    @Override
    public Map<String, String> getMap(int netCode) {
        // Returns an empty map for every net code; the request data comes from getJson.
        Map<String, String> map = new HashMap<>();
        return map;
    }

    @Override
    public JSONObject getJson(int netCode) {
        JSONObject json = JsonUtils.getJson();
        switch (netCode) {
            case 0:
                JsonUtils.putJosnString(json, "classifyName", classifyName);
                // parentId is the selected tab's type, so the new category is created under that
                // tab.
                JsonUtils.putJosnString(json, "parentId", imagesModel.imageList.get(index).getType());
                // "from" picks the relation: 100 sends houseId, 200 sends boutiqueHouseId, and 300
                // sends shHouseId, each with its own relationType. Any other value sends no
                // relation fields.
                switch (from) {
                    case 100:
                        JsonUtils.putJosnString(json, "relationId", houseModel.getHouseId());
                        JsonUtils.putJosnString(json, "relationType", "lm_boutique_house");
                        break;
                    case 200:
                        JsonUtils.putJosnString(json, "relationId", houseModel.getBoutiqueHouseId());
                        JsonUtils.putJosnString(json, "relationType", "lm_case_house");
                        break;
                    case 300:
                        JsonUtils.putJosnString(json, "relationId", houseModel.getShHouseId());
                        JsonUtils.putJosnString(json, "relationType", "lm_sh_house");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return json;
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance(this).Show();
    }

    @Override
    public void dismissLoading() {
        ProgressDialog.getInstance(this).Dismiss();
    }

    @Override
    public void showData(int result, Object object) {
        // Skips replies that arrive after the view is gone. Result 0 carries the created category.
        if (vu == null) {
            return;
        }
        switch (result) {
            case 0:
                ImagesModel imagesModel = (ImagesModel) object;
                addImagesGroup(imagesModel);
                break;
            default:
                break;
        }
    }

    private File outFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10001:
                // A camera photo becomes a placeholder with its local path and itemSign 0. It is
                // added to setImageModel and drawn before the upload starts.
                if (resultCode == RESULT_OK) {
                    // The progress dialog is shown here and closed by dimissDialog once every
                    // upload in the batch has answered.
                    ProgressDialog.getInstance(this).Show();
                    List<ImagesModel> newPathList = new ArrayList<>();
                    ImagesModel imagesModel = new ImagesModel(null, outFile.getPath(), null, 0);
                    newPathList.add(imagesModel);
                    addImagesModel(imagesModel);
                    getShowViewList();
                    imageUpload(newPathList);
                }
                break;
            case 10002:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    ArrayList<String> albumFiles = Album.parseResult(data);
                    List<ImagesModel> newPathList = new ArrayList<>();
                    int itemSign = 0;
                    // Album photos get itemSign 0, 1, 2 and so on in the order returned, and each
                    // sign becomes that upload's tag.
                    for (String str : albumFiles) {
                        ImagesModel group = new ImagesModel(null, str, null, itemSign);
                        newPathList.add(group);
                        addImagesModel(group);
                        itemSign += 1;
                    }
                    getShowViewList();
                    imageUpload(newPathList);
                }
                break;
        }
    }


    public void imageUpload(List<ImagesModel> newPathList) {
        // Resets the counters for the new batch, so a batch started while another is running makes
        // the dialog count only the new batch.
        isUpOverSize = 0;
        isUpSize = newPathList.size();
        // Each upload is posted to the current thread's looper, so the uploads start after this
        // method and onActivityResult have returned.
        Handler handler = new Handler(Looper.myLooper());
        for (int i = 0; i < newPathList.size(); i++) {
            int tag = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(newPathList.get(tag).getPath());
                    // The item sign is passed as the tag, which comes back as signCode in
                    // onResponse.
                    fileUploadPresenter.imageUpload(file, ImageUpDateActivity.this, newPathList.get(tag).getItemSign());
                }
            });
        }
    }

    @Override
    public void onDestroyVu() {
        bus.unregister(this);
        super.onDestroyVu();
    }

    @Override
    public void onUploadProcess(long currentBytes, long totalBytes, boolean done, int tag) {
        // Only logs progress; the screen shows a single dialog for the whole batch.
        LogUtil.e("cl", "tag+speed====>" + tag + "============" + currentBytes);
    }

    @Override
    public void onError(int reCode, String msg) {
        // A failure counts toward the batch total, so the dialog still closes once every upload
        // has answered.
        dimissDialog();
        // Drops the failed placeholder by reCode and redraws only if the view still exists.
        setImageModel.removeItemSign(reCode);
        if (vu != null) {
            getShowViewList();
        }
        toastUtils.showToast(this, msg);
    }

    @Override
    public void onResponse(int signCode, Object object) {
        // Counted before the view check, so replies that arrive after teardown still advance the
        // batch count.
        dimissDialog();
        if (vu == null) {
            return;
        }
        ImagesModel imagesModel = (ImagesModel) object;
        setImagesModel(imagesModel, signCode);
    }


    private void dimissDialog() {
        // Dismisses only when the count equals the batch size. For example, with three uploads,
        // the third reply brings the count to 3 and closes the dialog; extra replies pass 3 and do
        // nothing.
        isUpOverSize = isUpOverSize + 1;
        if (isUpOverSize == isUpSize) {
            ProgressDialog.getInstance(this).Dismiss();
        }
    }
}
