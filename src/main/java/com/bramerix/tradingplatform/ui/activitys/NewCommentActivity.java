/*
 * Collects a text comment, checked labels and uploaded images for the house passed in the
 * launching bundle, and submits them through NewsPresenter. On start it reads "from" and "model"
 * and requests labels with code 0; showData stores them so getJson can send the checked ids.
 * Picked or captured images enter imagesModel at once as placeholders, are uploaded one by one,
 * and are swapped for the server result by item sign. A pair of counters dismisses the progress
 * dialog once each upload in a batch has reported back, and a successful save posts event 10024
 * and closes the screen.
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
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.NewCommentView;
import com.bramerix.tradingplatform.values.StaticDate;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener, the callback for both presenters, the upload callback and the image
 * adapter's callback, so every result comes back through the methods below.
 */
public class NewCommentActivity extends BaseActivity<NewCommentView> implements View.OnClickListener, NetCallBack, ImageNetCallBack, VuCallBack<Object> {
    private HouseModel houseModel;

    /**
     * Launch code: 100 saves with type 1 and 200 with type 2; any other value makes the save
     * button do nothing after the empty-text check.
     */
    private int from;
    private HousingPresenter presenter;
    private NewsPresenter newsPresenter;
    private FileUploadPresenter fileUploadPresenter;
    /**
     * Labels delivered by showData code 0; while null, getJson sends an empty labelIds array.
     */
    private List<KVModel> lableList;
    /**
     * Shown by the cover adapter and sent as fileList; entries start as path-only placeholders
     * until their upload result replaces them.
     */
    private ImagesModel imagesModel = new ImagesModel();
    /**
     * Set when the camera is launched and read back when request code 10001 returns.
     */
    private File outFile;
    /**
     * Kept in a field because getJson builds the request from it rather than from the view.
     */
    private String comment;
    /**
     * Count of upload callbacks, success or error, seen in the current batch; reset by
     * imageUpload.
     */
    private int isUpOverSize = 0;
    /**
     * Set by imageUpload to the batch size.
     */
    private int isUpSize = 0;

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnSave.setOnClickListener(this);
        vu.cameraCoverAdapter.setCallBack(this);
    }

    @Override
    protected void onBindVu() {
        // Both extras are optional here; houseModel stays null when "model" is absent.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
            if (bundle.containsKey("model")) {
                houseModel = (HouseModel) bundle.getSerializable("model");
            }

        }

        fileUploadPresenter = new FileUploadPresenter(this,this);
        newsPresenter = new NewsPresenter(this,this);
        presenter = new HousingPresenter(this, this);
        vu.setInfo(houseModel);
        // Code 0 links this request to getMap case 0 (labelType 4) and to showData case 0, which
        // stores the labels.
        presenter.listByType(0);
        vu.gvLable.setVisibility(View.VISIBLE);
        vu.tvTitle.setText("新增评论");
    }

    @Override
    protected Class getVuClass() {
        return NewCommentView.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                comment = vu.etComment.getText().toString();
                if (StringUtils.isEmpty(comment)) {
                    toastUtils.showToast(this, "请输入评论内容");
                    return;
                }
                // 100 and 200 become type codes 1 and 2, which getJson and showData handle under
                // the same numbers.
                switch (from) {
                    case 200:
                        newsPresenter.CommentSave(2);
                        break;
                    case 100:
                        newsPresenter.CommentSave(1);
                        break;
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void execute(int from, Object map) {
        // The cast runs before the switch, so the adapter must pass an ImagesModel for either
        // code.
        imagesModel = (ImagesModel) map;
        switch (from){
            case 1:
                showSelectImageDialog();
                break;
            case -1:
                // Code -1 re-reads the list from the view so the activity's list follows the
                // adapter's.
                imagesModel = vu.getList();
                LogUtil.e("cl","vu.getList()===?"+imagesModel.imageList.size());
                break;
        }
    }

    private void showSelectImageDialog() {
        new SelectDialog(this, StaticDate.getCameraSelectMenu(), new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int requestCode, int resultCode, Integer value) {
                // Index 0 starts the camera and keeps its output file for request code 10001;
                // index 1 opens the album with no preselection, answered with 10002.
                switch (value) {
                    case 0:
                        outFile = CameraUtils.startCamera(NewCommentActivity.this);
                        break;
                    case 1:
                        CameraUtils.startAlbm(NewCommentActivity.this, new ArrayList<>());
                        break;
                }
            }
        }, "图片来自", 0).show();
    }

    // Replaces the placeholder image carrying the given item sign with the uploaded one
    private void addImagesModel(ImagesModel model, int from) {
        // Each entry whose sign equals from is replaced at the same index, so order is kept; with
        // signs [0, 1, 2] and from 1, only the middle entry changes.
        for (int i = 0; i < imagesModel.imageList.size(); i++) {
            if (from == imagesModel.imageList.get(i).getItemSign()) {
                imagesModel.imageList.remove(i);
                imagesModel.imageList.add(i, model);
            }
        }
        vu.cameraCoverAdapter.setList(imagesModel);
    }

    @Override
    public Map<String, String> getMap(int from) {
        Map<String, String> params = new HashMap<>();
        switch (from) {
            case 0:
                params.put("labelType", "4");
                break;
        }
        return params;
    }

    @Override
    public JSONObject getJson(int from) {
        JSONObject obj = JsonUtils.getJson();
        JsonUtils.putJosnString(obj, "content", comment);

        JSONArray array = JsonUtils.getJsonArray();
        // Only labels whose check flag is set are sent.
        if (lableList != null) {
            for (KVModel labelType : lableList) {
                if (labelType.isCheck()){
                    array.put(labelType.getId());
                }
            }
        }
        JsonUtils.putJosnString(obj,"labelIds",array);

        JSONArray jsonArray = JsonUtils.getJsonArray();
        for (ImagesModel model : imagesModel.imageList) {
            jsonArray.put(JsonUtils.getImageJson(model));
        }
        JsonUtils.putJosnString(obj, "fileList", jsonArray);

        // Both codes send the same house id and differ only in commentType; any other code sends
        // neither field.
        switch (from) {
            case 1:
                JsonUtils.putJosnString(obj, "houseId", houseModel.getBoutiqueHouseId());
                JsonUtils.putJosnString(obj, "commentType", "1");
                break;
            case 2:
                JsonUtils.putJosnString(obj, "houseId", houseModel.getBoutiqueHouseId());
                JsonUtils.putJosnString(obj, "commentType", "2");
                break;
        }
        return obj;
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
    public void showData(int from, Object o) {
        // A response can arrive after the view is gone, and it is dropped then.
        if (vu == null) {
            return;
        }
        switch (from) {
            case 0:
                lableList = (List<KVModel>) o;
                vu.setDate(lableList,null);
                break;
            case 2:
            case 1:
                toastUtils.showToast(this,"评论成功");
                bus.post(EventMessage.getMessage(10024));
                finish();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Numbers the images of one album pick from 0; each number becomes a placeholder's item
        // sign, which onResponse and onError use to find it.
        int index = 0;
        switch (requestCode) {
            case 10002:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    List<String> pathList = Album.parseResult(data);
                    List<ImagesModel> newPathList = new ArrayList<>();
                    for (String path : pathList) {
                        ImagesModel model = new ImagesModel(null, path, null, index);
                        newPathList.add(model);
                        imagesModel.imageList.add(model);
                        index++;
                    }

                    imageUpload(newPathList);
                }
                break;
            case 10001:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    List<ImagesModel> newPathList = new ArrayList<>();
                    // A camera shot is a single image, always with item sign 0.
                    ImagesModel model = new ImagesModel(null, outFile.getPath(), null, 0);
                    newPathList.add(model);
                    imagesModel.imageList.add(model);
                    imageUpload(newPathList);
                }

                break;
        }

        // Runs for every request code, cancelled ones included, so the adapter reflects
        // imagesModel after each return.
        vu.cameraCoverAdapter.setList(imagesModel);
    }

    public void imageUpload(final List<ImagesModel> newPathList) {
        // Example: three images give isUpSize 3, so the dialog is dismissed when the third
        // callback arrives.
        isUpSize = newPathList.size();
        isUpOverSize = 0;
        // Posting to the current thread's looper defers each upload until onActivityResult has
        // returned, so the adapter shows the placeholders first; two images queue two runnables
        // that run in order with tags 0 and 1.
        Handler handler = new Handler(Looper.myLooper());
        for (int i = 0; i < newPathList.size(); i++) {
            final int tag = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(newPathList.get(tag).getPath());
                    // The item sign goes out as the tag and returns as "from" in onResponse and
                    // onError.
                    fileUploadPresenter.imageUpload(file, NewCommentActivity.this, newPathList.get(tag).getItemSign());
                }

            });
        }
    }

    @Override
    public void onUploadProcess(long speed, long progress, boolean isOver, int tag) {
        LogUtil.e("cl", "tag+speed====>" + tag + "============" + speed);
    }

    @Override
    public void onError(int from, String msg) {
        // Errors count toward the batch as well, so a failed upload still lets the dialog close;
        // the placeholder with that sign is then removed.
        dimissDialog();
        imagesModel.removeItemSign(from);
        if (vu != null) {
            vu.cameraCoverAdapter.setList(imagesModel);
        }
        toastUtils.showToast(this, msg);
    }

    @Override
    public void onResponse(int from, Object o) {
        dimissDialog();
        if (vu == null) {
            return;
        }
        // Same condition as in dimissDialog, which has already run for this callback.
        if (isUpOverSize == isUpSize) {
            ProgressDialog.getInstance(this).Dismiss();
        }
        addImagesModel((ImagesModel) o, from);
    }

    private void dimissDialog() {
        // Example: with isUpSize 2, the first callback makes 1 and the dialog stays; the second
        // makes 2 and dismisses it.
        isUpOverSize++;
        if (isUpOverSize == isUpSize) {
            ProgressDialog.getInstance(this).Dismiss();
        }
    }
}
