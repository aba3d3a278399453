/*
 * Shares one lazily built OkHttpClient and sends asynchronous GET, form POST, JSON POST, multipart
 * upload and file download requests with it. Every request method calls getInstance and enqueues,
 * so results arrive on OkHttp background threads through the caller's Callback. download wraps its
 * own Callback and streams the body into a "download" folder on external storage. It reports
 * progress, errors and the finished File through ImageNetCallBack, keyed by the caller's tag.
 */
package com.bramerix.tradingplatform.tools;

import android.os.Environment;
import android.util.Log;

import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3Util {

    /**
     * Created on first use by getInstance and reused by every later request.
     */
    private static OkHttpClient okHttpClient=null;

    /**
     * Private so the class is used only through its static methods.
     */
    private OkHttp3Util(){
    }

    public static OkHttpClient getInstance(){
        // The outer test skips the lock once the client exists; the inner test stops two threads
        // that both saw null from each building a client.
        if (okHttpClient==null){
            synchronized (OkHttp3Util.class){
                if (okHttpClient==null){
                    // Responses are cached up to 10 * 1024 * 1024 bytes (10 MB) in a "cache"
                    // folder on external storage. Timeouts are 15 s to connect and 20 s for reads
                    // and writes.
                    File sdcache = new File(Environment.getExternalStorageDirectory(), "cache");
                    okHttpClient=new okhttp3.OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .cache(new Cache(sdcache.getAbsoluteFile(), 10 * 1024 * 1024))
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static void doGet(String uri,Callback callBack){

        Request request=new Request.Builder()
                .url(uri)
                .build();
        getInstance().newCall(request).enqueue(callBack);
    }
    public static void doPost(String uri, Map<String,String> params, Callback callBack){

        OkHttpClient okHttpClient=getInstance();

        FormBody.Builder builer=new FormBody.Builder();
        // params must not be null here because its keySet is iterated directly; each entry becomes
        // one url-encoded form field.
        for (String key:params.keySet()){
            builer.add(key,params.get(key));
        }

        RequestBody requestBody=builer.build();
        Request request=new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(callBack);
    }
    public static void uploadFile(String uri, File file, String fileName, Map<String,String> params, Callback callBack){

        OkHttpClient okHttpClient=getInstance();

        MultipartBody.Builder multipartBodyBuilder=new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // Unlike doPost, null params are allowed and only the file part is sent.
        if (params!=null) {
            for (String key : params.keySet()) {
                multipartBodyBuilder.addFormDataPart(key,params.get(key));
            }
        }
        Log.e("cl","builder==>"+multipartBodyBuilder);
        // The file goes in a part named "file" with the caller's fileName and a generic binary
        // content type.
        multipartBodyBuilder.addFormDataPart("file",fileName,RequestBody.create(MediaType.parse("application/octet-stream"),file));
        RequestBody requestBody=multipartBodyBuilder.build();
        Request request=new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();
       okHttpClient.newCall(request).enqueue(callBack);
    }

    public static void doPostJson(String uri, String jsonStr, Callback callBack){

        OkHttpClient okHttpClient=getInstance();

        // jsonStr is sent as given under a UTF-8 JSON media type, without any check that it
        // parses.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr);

        Request request=new Request.Builder()
                .url(uri)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(callBack);
    }

    public static void download(final String url, final ImageNetCallBack callBack, final int tag){
        Request request=new Request.Builder()
                .url(url)
                .build();
        OkHttpClient okHttpClient=getInstance();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure reports "server connection failed, please retry" and writes
                // no file.
                callBack.onError(tag, "服务器连接失败,请重试");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A status outside 2xx stops before any file is created.
                if (!response.isSuccessful()) {
                    callBack.onError(tag, "下载失败,请重试");
                    return;
                }
                InputStream is=null;
                byte[] buf=new byte[2048];
                int len = 0;
                FileOutputStream fos=null;
                int process = 0;
                String savePathStr = isExistDir("download");
                // The name is everything after the last "/" of url, e.g. ".../files/a.pdf" gives
                // "a.pdf"; an existing file with that name is overwritten.
                File fileFile = new File(savePathStr, getNameFromUrl(url));

                try {
                    is=response.body().byteStream();

                    // contentLength is -1 when the server sends no length, and in that case the
                    // completion flag passed to onUploadProcess stays false.
                    long total = response.body().contentLength();

                    fos=new FileOutputStream(fileFile);
                    while ((len=is.read(buf))!=-1){
                        fos.write(buf,0,len);
                        process += len;
                        // Progress is reported after each chunk of up to 2048 bytes, as the
                        // running byte count against total.
                        callBack.onUploadProcess(process, total, (process == total),tag);
                    }
                    fos.flush();
                    if (fos!=null){
                        fos.close();
                    }
                    if (is!=null){
                        is.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onError(tag, "下载失败,请重试");
                    return;
                } finally {
                    if (fos!=null){
                        fos.close();
                    }
                    if (is!=null){
                        is.close();
                    }
                }
                // Reached only when the copy finished without an IOException, since that path
                // returns early after onError.
                callBack.onResponse(tag,fileFile);
            }
        });
    }

    public static String isExistDir(String saveDir) throws IOException {
        String savePathStr = null;

        // Returns null when external storage is not mounted; otherwise it creates the folder under
        // the storage root if needed and returns its absolute path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File sdcardDir = Environment.getExternalStorageDirectory();
            File downloadFile = new File(sdcardDir, saveDir);
            // mkdirs returns false when the folder already exists, and createNewFile then finds
            // the path taken and changes nothing.
            if (!downloadFile.mkdirs()) {
                downloadFile.createNewFile();
            }
            savePathStr = downloadFile.getAbsolutePath();
            Log.e("cl","savePath====>"+savePathStr);
        }
        return savePathStr;

    }


    private static String getNameFromUrl(String url) {
        // A url with no "/" gives lastIndexOf -1, so the whole url becomes the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
