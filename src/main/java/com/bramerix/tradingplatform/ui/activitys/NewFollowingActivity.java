/*
 * Records a follow-up for the house passed in the launching bundle: a follow time, a customer,
 * remarks and uploaded images, saved through PersonPresenter.recordsSave. The customer is set
 * either by event 10026 carrying a UserModel or by the list dialog opened from showData code 2,
 * and the time comes from a date picker. Images take the same path as on the comment screen:
 * placeholders with item signs, deferred uploads through FileUploadPresenter, replacement by sign
 * on response, and a callback counter that dismisses the progress dialog. The activity registers
 * on the event bus when bound and unregisters in onDestroyVu.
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
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.CameraUtils;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.NewFollowingView;
import com.bramerix.tradingplatform.ui.views.custom.CustomDatePicker;
import com.bramerix.tradingplatform.values.StaticDate;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing FromCallBack<Integer> lets the activity itself receive the image-source menu choice
 * in fromExecute.
 */
public class NewFollowingActivity extends BaseActivity<NewFollowingView> implements VuCallBack<Object>, View.OnClickListener, ImageNetCallBack, NetCallBack, FromCallBack<Integer> {
    /**
     * Launch code; 100 hides linearBiud.
     */
    int from = 0;
    private FileUploadPresenter fileUploadPresenter;
    private HouseModel houseModel;
    private PersonPresenter personPresenter;
    private File outFile;
    /**
     * Created in the constructor so the list exists before onBindVu hands it to the adapter.
     */
    private ImagesModel imageModel;
    /**
     * Selected customer; saving is refused while it is null, and getJson reads its id.
     */
    private KVModel person;
    /**
     * Set only from the picker; the date shown in tvDate at start is not copied here, so a time
     * must be picked before saving.
     */
    private String dateTime;
    /**
     * Built in showData code 2 and indexed by the selection dialog's result.
     */
    private List<KVModel> personList;
    /**
     * Callbacks completed versus batch size, compared in dimissDialog to close the progress
     * dialog.
     */
    private int isUpOverSize = 0;
    private int isUpSize = 0;

    public NewFollowingActivity() {
        imageModel = new ImagesModel();
    }

    private CustomDatePicker timePicker;

    @Override
    protected void onBindVu() {
        // Pairs with the unregister in onDestroyVu; without it onEvent never receives code 10026.
        bus.register(this);
        personPresenter = new PersonPresenter(this, this);
        fileUploadPresenter = new FileUploadPresenter(this, this);
        Bundle bundle = this.getIntent().getBundleExtra("BUNDLE_NAME");
        // The bundle and both extras are read with no checks, so the launcher must supply the
        // bundle, "from" and "model".
        from = bundle.getInt("from");
        houseModel = (HouseModel) bundle.getSerializable("model");
        if (from == 100) {
            vu.linearBiud.setVisibility(View.GONE);
        }
        vu.cameraAdapter.setList(imageModel);
        vu.tvAddress.setText(StringUtils.showText(this.houseModel.getName()));
        // The date label starts at today, independent of the follow time that is sent.
        vu.tvDate.setText(DateUtils.getCurrentDateStr("yyyy-MM-dd"));
    }

    @Override
    protected void onBindListener() {
        vu.cameraAdapter.setCallBack(this);
        vu.ivBack.setOnClickListener(this);
        vu.linearBiud.setOnClickListener(this);
        vu.linearTime.setOnClickListener(this);
        vu.linearName.setOnClickListener(this);
        vu.btnConfirm.setOnClickListener(this);
    }

    @Override
    protected Class<NewFollowingView> getVuClass() {
        return NewFollowingView.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_time:
                showTimeSelcte();
                break;
            case R.id.linear_name:
                Bundle bundle = new Bundle();
                // Both keys carry 9999; a user chosen there reaches this screen through onEvent
                // code 10026.
                bundle.putInt("sign", 9999);
                bundle.putInt("from", 9999);
                startActivity(this, ManagerActivity.class, bundle);
                break;
            case R.id.btn_confirm:
                // Checks run time first, so with neither value set only the time message shows.
                if (StringUtils.isEmpty(dateTime)) {
                    toastUtils.showToast(this, "请选择跟进时间");
                    return;
                }
                if (person == null) {
                    toastUtils.showToast(this, "请选择客户");
                    return;
                }
                personPresenter.recordsSave();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getWhat()) {
            case 10026:
                // The event object must be a UserModel; its id and name go into a KVModel so
                // person has the same shape as a dialog pick.
                UserModel model = (UserModel) message.getObj();
                person = new KVModel();
                person.setId(model.getUserId());
                person.setValue(model.getUserName());
                vu.tvName.setText(person.getValue());
                break;
        }
    }

    @Override
    public void fromExecute(int requestCode, int resultCode, Integer value) {
        // Only request code 3010 with result code 0 is acted on; value 0 starts the camera and
        // keeps its file for request 10001, value 1 opens the album for 10002.
        switch (requestCode) {
            case 3010:
                switch (resultCode) {
                    case 0:
                        switch (value) {
                            case 0:
                                outFile = CameraUtils.startCamera(NewFollowingActivity.this);
                                break;
                            case 1:
                                CameraUtils.startAlbm(NewFollowingActivity.this, new ArrayList<>());
                                break;
                        }
                        break;
                }
                break;
        }
    }

    private void showTimeSelcte() {
        String now;
        // The picker opens at the current minute, in the same pattern as its bounds.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        timePicker = new CustomDatePicker(this, "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // An empty result leaves the previously chosen time untouched.
                if (StringUtils.isEmpty(time)) {
                    return;
                }
                dateTime = time;
                vu.tvTime.setText(time);
            }
        }, "2000-01-01 00:00", "2050-12-31 23:59");
        timePicker.showSpecificTime(true);
        timePicker.setIsLoop(true);
        timePicker.show(now);
    }


    @Override
    public void execute(int from, Object data) {
        switch (from){
            case 1:
                // Passing this sends the chosen menu index to fromExecute.
                new SelectDialog(this, StaticDate.getCameraSelectMenu(), this, "图片来自", 0).show();
                break;
            case -1:
                // Code -1 takes the adapter's list as the new imageModel.
                imageModel = (ImagesModel) data;
                break;
        }

    }

    private void showPersonDialog() {
        new SelectMoreDialog(this, personList, "请选择", new FromCallBack<Integer>() {
            @Override
            public void fromExecute(int requestCode, int resultCode, Integer value) {
                // A non-negative value indexes personList; a negative one clears both the customer
                // and the name label.
                if (value >= 0) {
                    person = personList.get(value);
                    vu.tvName.setText(person.getValue());
                } else {
                    person = null;
                    vu.tvName.setText("");
                }
            }
        }, 1).show();
    }


    @Override
    public Map<String, String> getMap(int from) {
        Map<String, String> map = new HashMap<>();
        switch (from) {
            case 0:
                // Code 0 queries by the house's id.
                map.put("houseId", houseModel.getBoutiqueHouseId());
                break;

        }
        return map;
    }

    @Override
    public JSONObject getJson(int from) {
        JSONObject object = JsonUtils.getJson();
        // The broker name is taken from shared preferences, not from the screen.
        JsonUtils.putJosnString(object, "brokerUsername", sp.getValue(SharedPreferencesUtil.name));
        // person and dateTime are non-null here because onClick checks both before calling
        // recordsSave.
        JsonUtils.putJosnString(object, "customerId", person.getId());
        JsonUtils.putJosnString(object, "followTime", dateTime);
        JsonUtils.putJosnString(object, "houseId", houseModel.getBoutiqueHouseId());
        JsonUtils.putJosnString(object, "remarks", vu.etRemark.getText().toString());

        JSONArray array = JsonUtils.getJsonArray();
        // Each image contributes only its url, under filePath.
        for (ImagesModel model : imageModel.imageList) {
            JSONObject json = JsonUtils.getJson();
            JsonUtils.putJosnString(json, "filePath", model.getUrl());
            array.put(json);
        }
        JsonUtils.putJosnString(object, "fileList", array);

        return object;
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
        switch (from) {
            // Code 3 follows a successful save: events 10005 and 10004 go out before the screen
            // closes.
            case 3:
                toastUtils.showToast(this, "添加成功");
                bus.post(EventMessage.getMessage(10005));
                bus.post(EventMessage.getMessage(10004));
                finish();
                break;
            case 90009:
                ImagesModel model = (ImagesModel) o;
                // Appends the delivered image to imageModel, the list getJson sends.
                imageModel.imageList.add(model);

                break;
            case 2:
                // The users are turned into id/name pairs so the selection dialog can list them,
                // and the dialog opens straight away.
                List<UserModel> personOList = (List<UserModel>) o;
                personList = new ArrayList<>();
                for (UserModel model1 : personOList) {
                    KVModel kv = new KVModel();
                    kv.setId(model1.getUserId());
                    kv.setValue(model1.getUserName());
                    personList.add(kv);
                }
                showPersonDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Numbers the images of one album pick from 0; each number becomes a placeholder's item
        // sign that onResponse and onError match on.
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
                        imageModel.imageList.add(model);
                        index++;
                    }

                    imageUpload(newPathList);
                }
                break;
            case 10001:
                if (resultCode == RESULT_OK) {
                    ProgressDialog.getInstance(this).Show();
                    List<ImagesModel> newPathList = new ArrayList<>();
                    // outFile was set when fromExecute started the camera; a camera shot always
                    // gets item sign 0.
                    ImagesModel model = new ImagesModel(null, outFile.getPath(), null, 0);
                    newPathList.add(model);
                    imageModel.imageList.add(model);
                    imageUpload(newPathList);
                }

                break;
        }

        // Runs for every request code, so the adapter shows the placeholders before any upload
        // starts.
        vu.cameraAdapter.setList(imageModel);
    }

    public void imageUpload(final List<ImagesModel> newPathList) {
        // Example: two images give isUpSize 2, so the second callback dismisses the dialog.
        isUpSize = newPathList.size();
        isUpOverSize = 0;
        // Each upload is queued on the current looper and runs after onActivityResult returns;
        // three images queue three runnables with tags 0, 1 and 2.
        Handler handler = new Handler(Looper.myLooper());
        for (int i = 0; i < newPathList.size(); i++) {
            final int tag = i;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(newPathList.get(tag).getPath());
                    fileUploadPresenter.imageUpload(file, NewFollowingActivity.this, newPathList.get(tag).getItemSign());
                }

            });
        }

    }

    // Replaces the placeholder image carrying the given item sign with the uploaded one
    private void addImagesModel(ImagesModel model, int from) {
        for (int i = 0; i < imageModel.imageList.size(); i++) {
            // Each entry whose sign equals from is replaced in place, so the list keeps its order.
            if (from == imageModel.imageList.get(i).getItemSign()) {
                imageModel.imageList.remove(i);
                imageModel.imageList.add(i, model);
            }
        }
        vu.cameraAdapter.setList(imageModel);
    }

    @Override
    public void onUploadProcess(long speed, long progress, boolean isOver, int tag) {
        LogUtil.e("cl", "tag+speed====>" + tag + "============" + speed);
    }

    @Override
    public void onError(int from, String msg) {
        // An error still counts toward the batch, and the placeholder with that sign is removed.
        dimissDialog();
        imageModel.removeItemSign(from);
        if (vu != null) {
            vu.cameraAdapter.setList(imageModel);
        }
        toastUtils.showToast(this, msg);
    }

    @Override
    public void onResponse(int from, Object o) {
        // When the view is gone the response is dropped before it is counted.
        if (vu == null) {
            return;
        }
        dimissDialog();
        if (isUpOverSize == isUpSize) {
            ProgressDialog.getInstance(this).Dismiss();
        }
        addImagesModel((ImagesModel) o, from);
    }

    private void dimissDialog() {
        // Example: isUpSize 3 dismisses the dialog on the third callback, whether success or
        // error.
        isUpOverSize++;
        if (isUpOverSize == isUpSize) {
            ProgressDialog.getInstance(this).Dismiss();
        }
    }

    @Override
    public void onDestroyVu() {
        // Unregisters before the base class tears down the view.
        bus.unregister(this);
        super.onDestroyVu();
    }
}
