/*
 * Scratch screen that wires a pull-to-refresh frame whose refresh and load-more both just schedule
 * the frame to reset ten seconds later. It logs how many paths the Album picker returned for
 * request code 10002. It implements NetCallBack with an empty map and JSON and no-op loading and
 * display methods. The FileUploadPresenter is created with this activity as its callback, but no
 * request is issued from this class.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.TestView;
import com.yanzhenjie.album.Album;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TestActivity extends BaseActivity<TestView> implements View.OnClickListener, NetCallBack {

    List<MenuModel> list = new ArrayList<>();
    ArrayList<String> imagesList = new ArrayList<>();

    private FileUploadPresenter fileUploadPresenter;

    @Override
    protected void onBindVu() {
        fileUploadPresenter = new FileUploadPresenter(this, this);

        // Resets the frame's refresh state before the handler is attached.
        vu.ptrFrameLayout.refreshComplete();
        vu.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
    }

    @Override
    protected void onBindListener() {
        vu.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void refreshData() {
        // A new Handler is made per pull, and its postDelayed runs refreshComplete after 10000 ms,
        // so the indicator stays visible for ten seconds whichever direction was pulled.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vu.ptrFrameLayout.refreshComplete();
                Log.e("cl", "++++++刷新归位++++++");
            }
        }, 10000);
    }

    @Override
    protected Class getVuClass() {
        return TestView.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("cl", "requestCode==>" + requestCode);
        // Only request code 10002 with RESULT_OK is parsed; the returned paths are counted in the
        // log and not added to imagesList.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = Album.parseResult(data);
            LogUtil.e("cl", "imagesList.size()==>" + pathList.size());
        }
    }

    @Override
    public JSONObject getJson(int i) {
        // Returns empty objects rather than null, so anything building a request from them gets an
        // empty body.
        return new JSONObject();
    }

    @Override
    public Map<String, String> getMap(int i) {
        return new HashMap<>();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showData(int type, Object o) {

    }
}
