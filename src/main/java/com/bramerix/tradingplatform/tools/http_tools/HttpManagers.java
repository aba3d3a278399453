/*
 * Runs every backend request through one OkHttp client held by a singleton. newRequest builds each
 * request and picks its Authorization header from the saved tokens. send then enqueues it, reads
 * the whole body on OkHttp's worker thread and hands the text or an error message to a
 * RequestCallBack. uploadImage wraps its ImageNetCallBack in such a RequestCallBack, while
 * download enqueues its own call so it can stream the body to disk. Every callback goes through
 * post, so callers' code runs on the main thread; the context and the isAccessToken flag are
 * shared by all callers.
 */
package com.bramerix.tradingplatform.tools.http_tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.OkHttp3Util;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's backend calls. Each request carries the user's token, or the visitor token while no
 * user is logged in, unless isAccessToken was set to false just before it. Answers arrive on the
 * main thread; a failed or non-2xx call reaches onError with a message the user can read.
 * <p>
 * The backend's host names resolve through the system property {@value #BACKEND_PROPERTY} when it
 * names an address (so runs and tests reach the server on this machine), else through DNS.
 */
public class HttpManagers {

    public static final String BACKEND_PROPERTY = "tradingplatform.backend";
    /**
     * Shown when the call itself fails (no connection, DNS error) and when writing a download
     * fails; a non-2xx answer gets errorMessage's text instead.
     */
    private static final String CONNECT_FAILED = "服务器连接失败,请重试";
    /**
     * Content type of the body that postAsyn(String, JSONObject, ...) sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpManagers instance;

    /** Set to false right before a request that must go without a token; it applies once. */
    public boolean isAccessToken = true;

    /**
     * Replaced with the application context on every getInstance call; newRequest reads tokens
     * through it and download finds its folder with it.
     */
    private Context context;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so runnables given to post run on the UI thread in the order they
     * were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpManagers() {
        // Starts from the client OkHttp3Util.getInstance returns and keeps its settings, replacing
        // only the DNS lookup.
        client = OkHttp3Util.getInstance().newBuilder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // Read at each lookup, not once at construction, so a property set later still
                // applies to later connections.
                String backend = System.getProperty(BACKEND_PROPERTY);
                // Null, "" or "null" fall back to normal system resolution.
                if (StringUtils.isEmpty(backend)) {
                    return Dns.SYSTEM.lookup(hostname);
                }
                return Arrays.asList(InetAddress.getAllByName(backend));
            }
        }).build();
    }

    /**
     * The first call creates the instance. context must not be null, since getApplicationContext
     * is called on it.
     */
    public static synchronized HttpManagers getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManagers();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The client behind these calls, which resolves the backend's hosts by the setting. */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * method is not used for the request; it is handed back unchanged to onResponse so one
     * callback can tell its calls apart.
     */
    public void doGet(String url, RequestCallBack callBack, int method) {
        send(newRequest(url).build(), callBack, method);
    }

    /**
     * Entries with a null value are left out of the form, and a null map sends an empty form.
     */
    public void postAsyn(String url, Map<String, String> params, RequestCallBack callBack, int method) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(newRequest(url).post(body.build()).build(), callBack, method);
    }

    public void postAsyn(String url, JSONObject json, RequestCallBack callBack, int method) {
        // A null JSONObject is sent as "{}".
        String text = json == null ? "{}" : json.toString();
        send(newRequest(url).post(RequestBody.create(JSON, text)).build(), callBack, method);
    }

    /**
     * Sends the map's fields and the file as part "file"; the callback gets the stored file's
     * fileInfo as an ImagesModel.
     */
    public void uploadImage(String url, File file, String fileName, Map<String, String> params,
                            final ImageNetCallBack callBack, final int tag) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The file goes last, as part "file" with the given fileName and a generic binary type.
        body.addFormDataPart("file", fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // tag doubles as the method value, and the wrapper turns the RequestCallBack answer into
        // ImageNetCallBack calls with that tag.
        send(newRequest(url).post(body.build()).build(), new RequestCallBack() {
            @Override
            public void onError(Request request, Exception e, String error) {
                callBack.onError(tag, error);
            }

            @Override
            public void onResponse(int method, Object json) {
                // The body text is parsed as JSON, and only its "fileInfo" object is passed on,
                // converted by AnalysisUtils.ImageAnalysis.
                JSONObject object = JsonUtils.getJson(json.toString());
                callBack.onResponse(tag, AnalysisUtils.ImageAnalysis(JsonUtils.getJson(object, "fileInfo")));
            }
        }, tag);
    }

    /**
     * Saves the body as fileName in the app's download folder, telling the progress on the way;
     * the callback gets the saved File.
     */
    public void download(String url, final String fileName, final ImageNetCallBack callBack, final int tag) {
        // Bypasses send, which would read the whole body into a String, so the bytes can be copied
        // to the file as they arrive.
        client.newCall(newRequest(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callBack.onError(tag, CONNECT_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // On a non-2xx answer nothing is written; the body is read only to build the
                    // error text.
                    String error = errorMessage(response.code(), response.body().string());
                    post(() -> callBack.onError(tag, error));
                    return;
                }
                // The app's own external files folder plus "download"; FileOutputStream replaces
                // any file already there with that name.
                File dir = new File(context.getExternalFilesDir(null), "download");
                dir.mkdirs();
                final File file = new File(dir, fileName);
                // -1 when the server gives no length; then done == total never holds, and
                // completion is signalled only by onResponse.
                long total = response.body().contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        final long done = current;
                        // Posted after each chunk of up to 8192 bytes; for example, with total
                        // 20000 the reads of 8192, 8192 and 3616 give done values 8192, 16384 and
                        // 20000, and only the last reports done as true.
                        post(() -> callBack.onUploadProcess(done, total, done == total, tag));
                    }
                } catch (IOException e) {
                    post(() -> callBack.onError(tag, CONNECT_FAILED));
                    return;
                }
                // Runs after try-with-resources has closed the file, and since the handler keeps
                // order it always comes after the last progress call.
                post(() -> callBack.onResponse(tag, file));
            }
        });
    }

    /**
     * Tries "access_token" first and then "default_access_token"; if neither holds text, no
     * Authorization header is added.
     */
    private Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (isAccessToken) {
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
            String token = sp.getValue("access_token");
            if (StringUtils.isEmpty(token)) {
                token = sp.getValue("default_access_token");
            }
            if (!StringUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        // Reset on every request built, even if no token was found, so setting isAccessToken to
        // false affects only the next newRequest call, download included.
        isAccessToken = true;
        return builder;
    }

    private void send(final Request request, final RequestCallBack callBack, final int method) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(() -> callBack.onError(request, e, CONNECT_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, and the main thread gets only the
                // finished String.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    post(() -> callBack.onResponse(method, body));
                } else {
                    final String error = errorMessage(response.code(), body);
                    post(() -> callBack.onError(request, new IOException(error), error));
                }
            }
        });
    }

    /**
     * Prefers the body's "msg" field, then "error_description"; if neither holds text, a 502
     * answer, for example, gives "请求失败(502)".
     */
    private static String errorMessage(int code, String body) {
        JSONObject json = JsonUtils.getJson(body);
        String msg = JsonUtils.getJsonString(json, "msg");
        if (StringUtils.isEmpty(msg)) {
            msg = JsonUtils.getJsonString(json, "error_description");
        }
        return StringUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
