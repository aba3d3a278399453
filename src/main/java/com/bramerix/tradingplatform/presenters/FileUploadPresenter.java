/*
 * Sends file and version requests to the trading server through HttpManagers and passes the parsed
 * replies back through a NetCallBack. The NetCallBack also supplies each request's parameters via
 * getMap(code) and shows and hides a loading state around each request. updateFile and getEnable
 * use inline callbacks that parse the reply and forward it under the reply's code. imageUpload
 * hands the reply to the caller's ImageNetCallBack. The presenter is itself a RequestCallBack,
 * whose onResponse turns a reply tagged imageTag into an ImagesModel.
 */
package com.bramerix.tradingplatform.presenters;

import android.content.Context;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.UpGradeModel;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.ToastUtils;
import com.bramerix.tradingplatform.tools.UrlUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.tools.http_tools.RequestCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 文件上传
 */

public class FileUploadPresenter implements RequestCallBack {

    private Context context;
    private NetCallBack netCallBack;
    /**
     * Request code that onResponse compares against to recognise an upload reply; the imageTag
     * parameter of imageUpload shadows it.
     */
    public static final int imageTag = 90009;

    public FileUploadPresenter(Context context, NetCallBack netCallBack){
        this.context = context;
        this.netCallBack = netCallBack;
    }

    public void updateFile(final int code){
        String url = "http://www.trading.example:9090/system/file/updateFile";
        // The form body is whatever getMap returns for this code. Loading is shown before posting
        // and dismissed on both outcomes; on success it is dismissed after showData.
        Map<String, String> map = netCallBack.getMap(code);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).postAsyn(url, map, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, error);
            }

            @Override
            public void onResponse(int code, Object result) {
                JSONObject json_map = JsonUtils.getJson(result.toString());
                netCallBack.showData(code, JsonUtils.getJsonString(json_map, "msg"));
                netCallBack.dismissLoading();
            }
        }, code);
    }

    /**
     * 获取升级信息
     */
    public void getEnable(final int code){
        String url = "http://www.trading.example:9090/version/getEnable";
        // Only installType is taken from the parameter map, and it is appended to the URL as a
        // query parameter for the GET request.
        String install_type = netCallBack.getMap(code).get("installType");
        url = UrlUtil.addParameter(url, "installType", install_type);
        netCallBack.showLoading();
        HttpManagers.getInstance(context).doGet(url, new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String error) {
                netCallBack.dismissLoading();
                ToastUtils.getInstance().showToast(context, error);
            }

            @Override
            public void onResponse(int code, Object result) {
              JSONObject json = JsonUtils.getJson(result.toString());
              UpGradeModel update = UpGradeAnalysis(json);
              netCallBack.showData(code, update);
              netCallBack.dismissLoading();
            }
        }, code);
    }

    /**
     * 解析升级信息
     * */
    private UpGradeModel UpGradeAnalysis(JSONObject json){
        // The version fields sit under a nested "result" object; packageName, versionNo, remarks,
        // downloadUrl and forceUp are copied as strings.
        JSONObject result = JsonUtils.getJson(json, "result");
        UpGradeModel model = new UpGradeModel();
        model.name = JsonUtils.getJsonString(result, "packageName");
        model.version = JsonUtils.getJsonString(result, "versionNo");
        model.info = JsonUtils.getJsonString(result, "remarks");
        model.url = JsonUtils.getJsonString(result, "downloadUrl");
        model.force = JsonUtils.getJsonString(result, "forceUp");
        return model;
    }

    /**
     * 上传文件
     * @param file 文件
     */

    public void imageUpload(File file, ImageNetCallBack callBack, int imageTag){
        String url = "http://www.trading.example:9090/system/file/cropUpload";
        Map<String, String> map = netCallBack.getMap(imageTag);
        netCallBack.showLoading();
        // The upload name is a timestamp plus ".jpg". The reply goes to the given callBack with
        // the caller's imageTag, not to this presenter.
        HttpManagers.getInstance(context).uploadImage(url, file, createFileName() + ".jpg", map, callBack, imageTag);
    }

    @Override
    public void onError(Request request, Exception e, String error) {
        netCallBack.dismissLoading();
        ToastUtils.getInstance().showToast(context, error);
    }

    @Override
    public void onResponse(int code, Object result) {
        JSONObject json_map = JsonUtils.getJson(result.toString());
        // Only replies carrying the imageTag code are parsed, from their "fileInfo" object; any
        // other code just dismisses the loading state.
        if(code == FileUploadPresenter.imageTag){
            ImagesModel images = AnalysisUtils.ImageAnalysis(JsonUtils.getJson(json_map, "fileInfo"));
            netCallBack.showData(code, images);
        }
        netCallBack.dismissLoading();
    }

    /**
     * 生成图片名
     */
    public String createFileName() {
        // The pattern yields 14 digits in local time: four for the year, then two each for month,
        // day, hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String result = sdf.format(new Date());
        return result;
    }

}
