/*
 * Builds and sends WeChat webpage shares, either to a chat session or to the timeline. One lazily
 * created instance holds the WeChat API, registered with the app ID, and the context used for
 * package lookups. Each share method trims the description, wraps the URL in a webpage message,
 * attaches a JPEG thumbnail from getThumbData and sends the request. isWeixinAvilible can be
 * called first to check that the client is installed.
 */
package com.bramerix.tradingplatform.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bramerix.tradingplatform.values.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WeChatUtils {
    private static WeChatUtils chatUtils;
    private IWXAPI wxAPI;
    private Context context;
    //是否能压缩到 32k以下
    public static final int IMAGE_SIZE = 32000;

    /**
     * Double-checked locking creates the shared instance once; the context from the first call is
     * kept, and later callers' contexts are ignored.
     */
    public static WeChatUtils getInstance(Context context) {
        if (chatUtils == null) {
            synchronized (WeChatUtils.class) {
                if (chatUtils == null) {
                    chatUtils = new WeChatUtils(context);
                }
            }
        }
        return chatUtils;
    }

    /**
     * The constructor is public, so direct calls make separate instances beside the shared one,
     * each registering the app ID again.
     */
    public WeChatUtils(Context context) {
        this.context = context;
        wxAPI = WXAPIFactory.createWXAPI(context, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
    }

    /*****************************************************************分享
     * 检查是否安装了微信客户端
     * @return true、true为安装了;false、false为没有安装
     */
    public boolean isWeixinAvilible() {
        PackageManager manager = this.context.getPackageManager();
        // Scans every installed package for the WeChat package name; flag 0 requests no extra
        // package details.
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享给微信好友
     *
     * @param webpageUrl  分享的网页链接
     * @param title       分享的标题
     * @param description 分享的描述
     * @param bitmap      分享的图片
     */
    public void sharefriends(String webpageUrl, String title, String description, Bitmap bitmap) {
        String tempContent = description;
        // Descriptions longer than 50 characters are cut to their first 50, so an 80-character
        // text keeps characters 0 to 49; a description that isEmpty reports as empty passes
        // through unchanged.
        if (!StringUtils.isEmpty(description) && description.length() > 50) {
            tempContent = description.substring(0, 50);
        }
        LogUtil.e("cl", "sharefriends==>" + webpageUrl);
        LogUtil.e("cl", "title==>" + title);
        LogUtil.e("cl", "description==>" + tempContent);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = tempContent;
        msg.thumbData = getThumbData(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction ID.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        //微信好友分享
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param webpageUrl  分享的网页链接
     * @param title       分享的标题
     * @param description 分享的描述
     * @param bitmap      分享的图片
     */
    public void shareCircle(String webpageUrl, String title, String description, Bitmap bitmap) {
        String tempContent = description;
        // Same 50-character trim as sharefriends; only the scene set below differs.
        if (!StringUtils.isEmpty(description) && description.length() > 50) {
            tempContent = description.substring(0, 50);
        }

        LogUtil.e("cl", "shareCircle==>" + webpageUrl);
        LogUtil.e("cl", "title==>" + title);
        LogUtil.e("cl", "description==>" + tempContent);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = tempContent;
        msg.thumbData = getThumbData(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        //朋友圈分享
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxAPI.sendReq(req);
    }

    /**
     * Re-encodes the bitmap as JPEG until it fits IMAGE_SIZE bytes, then recycles it, so callers
     * must not draw the bitmap they passed to either share method afterwards.
     */
    private byte[] getThumbData(Bitmap srcBitmap) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = 2;
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //压缩Bitmap到对应尺寸
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Each oversized pass resets the buffer and re-encodes before lowering quality, so the
        // encodings run at 100, 100, 90 and so on down to 20; the loop exits when quality reaches
        // 10, and the result may still exceed IMAGE_SIZE.
        while (true) {
            if (output.toByteArray().length > IMAGE_SIZE) {
                if (quality != 10) {
                    output.reset();
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                    quality -= 10;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // Recycling happens only after the last encoding, since compress needs the pixel data.
        srcBitmap.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("cl", "result====>" + result.length);
        return result;
    }
}
