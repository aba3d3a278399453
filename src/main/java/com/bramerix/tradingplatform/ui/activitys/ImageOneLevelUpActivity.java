/*
 * Shows and edits one image group passed in through the launching intent. onBindVu reads the model
 * and flags, and showList hands the model to the view, which calls back into fromExecute. Adding
 * an image opens a camera or album picker. onActivityResult appends the picked paths to the shared
 * imagesModel list and uploads each one, tagged with its item sign. Upload callbacks replace or
 * remove the entry with that sign and redraw the list, and a counter shared by imageUpload and
 * dimissDialog closes the progress dialog once every upload in the batch has answered. Confirm
 * posts the model on the event bus, and event 10019 closes the screen.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.HouseDescribeDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.ImageOneLevelUpView;
import com.bramerix.tradingplatform.values.StaticDate;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ImageOneLevelUpActivity extends BaseActivity<ImageOneLevelUpView> implements View.OnClickListener, FromCallBack<Object>, ImageNetCallBack, NetCallBack {
    /**
     * Camera output file, set when the camera is launched; the 10001 result branch reads its path,
     * so it must be set before that result arrives.
     */
    private File outFile;
    private HouseDescribeDialog remarkDialog;
    private ImagesModel imagesModel;
    /**
     * Flags read from the bundle. isCamera enables the remark editor and the confirm button,
     * isCover hides confirm, and all three are passed on to the view.
     */
    private boolean isCamera=false,isCover=false,isCall=false;
    private FileUploadPresenter fileUploadPresenter;
    /**
     * Upload batch counters: isUpSize is the batch size set by imageUpload, and isUpOverSize
     * counts answered uploads, both successes and errors, in dimissDialog.
     */
    private int isUpOverSize = 0,isUpSize = 0;
    @Override
    protected void onBindVu() {
        // Registered here for onEvent and unregistered in onDestroyVu; the two calls must stay
        // paired.
        bus.register(this);
        fileUploadPresenter=new FileUploadPresenter(this,this);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_NAME");
        if(bundle!=null){
            // showList dereferences imagesModel, so the bundle is expected to carry this entry.
            imagesModel = (ImagesModel) bundle.getSerializable("model");
            if(bundle.containsKey("title")){
                vu.tvTitle.setText(bundle.getString("title"));
            }
            if(bundle.containsKey("isCamera")){
                isCamera=bundle.getBoolean("isCamera");
            }
            if(bundle.containsKey("isCover")){
                isCover=bundle.getBoolean("isCover");
                if(isCover){
                    vu.btnConfirm.setVisibility(View.GONE);
                }
            }
            if(bundle.containsKey("isCall")){
                isCall=bundle.getBoolean("isCall");
            }

            LogUtil.e("cl","isCamera===========>"+isCamera);
            LogUtil.e("cl","isCover============>"+isCover);
            LogUtil.e("cl","isCall=============>"+isCall);
        }
        // Without camera mode the screen shows no remark label and no confirm button, whatever
        // isCover was set to.
        if (!isCamera) {
            vu.btnConfirm.setVisibility(View.GONE);
            vu.tvRemark.setVisibility(View.GONE);
        }
        showList();
    }

    @Override
    protected void onBindListener() {
        vu.ivBack.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
        vu.tvRemark.setOnClickListener(this);
    }


    @Override
    protected Class getVuClass() {
        return ImageOneLevelUpView.class;
    }

    @Override
    public Map<String, String> getMap(int tag) {
        return new HashMap<>();
    }

    @Override
    public JSONObject getJson(int tag) {
        return JsonUtils.getJson();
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
    public void showData(int tag, Object data) {
        // Data passed here is ignored; upload results arrive through onResponse and onError
        // instead.
        if (vu == null) return;
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            // Event 10019 from the bus closes this screen.
            case 10019:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Posts the current model, including any edited remark and uploaded images, as
                // event 10018 for its subscribers.
                bus.post(EventMessage.getMessage(10018, imagesModel));
                break;
            case R.id.tv_remark:
                // The remark label is already hidden when isCamera is false, and this check also
                // blocks the dialog on a click.
                if (isCamera) {
                    showRemarkDialog();
                }
                break;
        }
    }

    /**
     * 显示小区环境描述添加Dialog
     */
    private void showRemarkDialog() {
        // The dialog reports the entered text through msg.obj; the handler stores it on the model,
        // updates the label and closes the dialog.
        remarkDialog = new HouseDescribeDialog(ImageOneLevelUpActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                imagesModel.setRemark(msg.obj.toString());
                vu.tvRemark.setText(StringUtils.showText(msg.obj.toString()));
                remarkDialog.dismiss();
                super.handleMessage(msg);
            }
        }, true);
        remarkDialog.show();
        remarkDialog.setTitle("小区环境描述");
        remarkDialog.setHint("请输入小区环境描述");
        // Prefills the dialog with the existing remark, so editing keeps the earlier text.
        if (!StringUtils.isEmpty(imagesModel.getRemark())) {
            remarkDialog.setDescribe(imagesModel.getRemark());
        }
    }

    @Override
    public void fromExecute(int position, int type, Object value) {
        switch (position) {
            // Callback from the list view. The value becomes the current model; type RESULT_OK
            // then reloads it from vu.getList(), and type 1 opens the image source chooser.
            case 3031:
                imagesModel = (ImagesModel) value;
                switch (type) {
                    case RESULT_OK:
                        imagesModel = vu.getList();
                        LogUtil.e("cl", "vu.getList()===?" + imagesModel.imageList.size());
                        break;
                    case 1:                     //增加图片操作
                        showSelectImageDialog();
                        break;
                }
                break;


            default:
                break;
        }
    }

    /**
     * Pushes the remark and the model into the view; it is called after every change so that the
     * list matches imagesModel.
     */
    private void showList() {
        vu.tvRemark.setText(StringUtils.showText(imagesModel.getRemark()));
        vu.setList(imagesModel,999, isCamera,isCover,isCall,this);

    }


    /**
     * 向指定ITEM 添加路径
     *
     * @param model
     * @param tag
     */
    private void addImagesModel(ImagesModel model, int tag) {
        LogUtil.e("cl", " tag====>" + tag);
        // Every entry whose sign equals tag is replaced in place by the uploaded model, keeping
        // its position. For example, tag 2 with signs 0, 1, 2 replaces the third entry.
        for (int i = 0; i < imagesModel.imageList.size(); i++) {
            if (tag == imagesModel.imageList.get(i).getItemSign()) {
                imagesModel.imageList.remove(i);
                imagesModel.imageList.add(i, model);
            }
        }
        showList();
    }

    private void showSelectImageDialog() {
        // Menu index 0 launches the camera and keeps its output file, and index 1 opens the album
        // picker with no preselected images.
        SelectDialog selectDialog = new SelectDialog(this, StaticDate.getCameraSelectMenu(), new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int position, int type, Integer value) {
                switch (value) {
                    case 0:      //相机
                        outFile = CameraUtils.startCamera(ImageOneLevelUpActivity.this);
                        break;
                    case 1:    //相册
                        CameraUtils.startAlbm(ImageOneLevelUpActivity.this, new ArrayList<>());
                        break;
                }
            }
        }, "图片来自", 0);
        selectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:      //相机
                // A camera shot is added with sign 0, so its upload response replaces the entry
                // that carries sign 0.
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    List<ImagesModel> list = new ArrayList<>();

                    ImagesModel imagesModel = new ImagesModel(null, outFile.getPath(), null, 0);
                    list.add(imagesModel);
                    this.imagesModel.imageList.add(imagesModel);
                    imageUpload(list);
                }
                break;
            case 10002:        //相册 选择
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    // Album picks get signs 0, 1, 2 and so on in pick order. Three paths, for
                    // example, get signs 0, 1 and 2, and each upload reports its sign back as
                    // witch.
                    int i = 0;
                    List<String> list = Album.parseResult(data);
                    List<ImagesModel> pathList = new ArrayList<>();

                    for (String path : list) {
                        ImagesModel imagesModel = new ImagesModel(null, path, null, i);
                        LogUtil.e("cl", "sign====>" + imagesModel.getItemSign());
                        pathList.add(imagesModel);
                        this.imagesModel.imageList.add(imagesModel);
                        i++;
                    }
                    imageUpload(pathList);
                }
                break;
        }
        // Runs for every result, including cancelled ones, and before the posted uploads start, so
        // new local paths appear at once.
        showList();
    }

    /**
     * 上传文件图片
     *
     * @param newPathList 添加进列表的路径
     */
    public void imageUpload(final List<ImagesModel> newPathList) {
        // Resets the batch counters; dimissDialog closes the progress dialog when the number of
        // answers reaches this size.
        isUpOverSize=0;
        isUpSize=newPathList.size();
        // Posting to the current thread's looper defers each upload until the current message,
        // such as onActivityResult, has finished.
        final Handler handler = new Handler(Looper.myLooper());
        for (int i = 0; i < newPathList.size(); i++) {
            final int tag = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(newPathList.get(tag).getPath());
                    LogUtil.e("cl", " newPathList.get(tag).getItemSign()====>" + newPathList.get(tag).getItemSign());
                    // The item sign is passed as the tag and comes back as witch in onResponse,
                    // onError and onUploadProcess.
                    fileUploadPresenter.imageUpload(file, ImageOneLevelUpActivity.this, newPathList.get(tag).getItemSign());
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
    public void onUploadProcess(long uploadSize, long process, boolean isEnd, int witch) {
        LogUtil.e("cl", "tag+speed====>" + witch + "============" + uploadSize);
    }

    @Override
    public void onError(int witch, String info) {
        // Counts the failed upload toward the batch before removing the entry with that sign.
        dimissDialog();
        imagesModel.removeItemSign(witch);
        if (vu != null) {
            showList();
        }
        toastUtils.showToast(this,info);
    }

    @Override
    public void onResponse(int witch, Object obj) {
        // Counted before the vu check, so the progress dialog still closes after the view is gone.
        dimissDialog();
        if (vu == null) return;
        ImagesModel imagesModel = (ImagesModel) obj;
        addImagesModel(imagesModel, witch);
    }
    private void dimissDialog(){
        isUpOverSize++;
        // For a batch of two, the first answer raises the count to 1 and the second to 2, which
        // matches isUpSize and dismisses the dialog.
        if(isUpOverSize==isUpSize){
            ProgressDialog.getInstance(ImageOneLevelUpActivity.this).Dismiss();
        }
    }
}
