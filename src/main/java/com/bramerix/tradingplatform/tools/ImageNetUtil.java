/*
 * Loads images into ImageView widgets through Glide and builds size-variant file names. setImage
 * and setImageMenu prefix relative paths with the fixed image-server base, while setImagePath
 * takes a full location as given. Each loader falls back to a placeholder when the path is empty
 * and does nothing when context is null. setImage and setImagePath fall back to the
 * "LoadImageFail" icon looked up through IconUtils under the "other" key, whereas setImageMenu
 * uses a bundled drawable.
 */
package com.bramerix.tradingplatform.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramerix.tradingplatform.R;

import java.util.concurrent.ExecutionException;

public class ImageNetUtil {

    /**
     * Suffixes inserted before the file extension to name a variant of the same image, e.g. ZOOM
     * turns "a.jpg" into "a-zoom.jpg".
     */
    public static String ZOOM = "-zoom";
    public static String HEAD = "-head";
    public static String LIST = "-list";
    public static String UPL = "-upl";

    public static void setImageMenu(Context context, ImageView img, String url) {
        // fullUrl is built before the empty check but is only loaded when url has text.
        String fullUrl ="http://www.img-server.example:9090" + url;
        LogUtil.e("devlog","imageUrl == " + url);
        if (context != null && !StringUtils.isEmpty(url)) {
            Glide.with(context).load(fullUrl).into(img);
        } else if (context != null) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(R.drawable.icon_no_image).into(img);
        }
    }

    public static void setImagePath(Context context, ImageView img, String url) {
        LogUtil.e("devlog","path == " + url);
        if (context != null && !StringUtils.isEmpty(url)) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(url).into(img);
        } else if (context != null) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The fallback path is read from the stored icon configuration, so every empty-path
            // call re-parses the whole icon JSON.
            String url2 = "http://www.img-server.example:9090" + IconUtils.getIcon(context,"other").get("LoadImageFail");
            Glide.with(context).load(url2).into(img);
        }
    }

    public static void setImage(Context context, ImageView img, String url) {
        String fullUrl ="http://www.img-server.example:9090" + url;
        LogUtil.e("devlog","imageUrl == " + fullUrl);
        if (context != null && !StringUtils.isEmpty(url)) {
            Glide.with(context).load(fullUrl).into(img);
        } else if (context != null) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url2 = "http://www.img-server.example:9090" + IconUtils.getIcon(context,"other").get("LoadImageFail");
            Glide.with(context).load(url2).into(img);
        }
    }


    public static String getZOOM(String url) {
        StringBuffer strUrl = new StringBuffer();
        // The split uses the last dot in the whole string, e.g. "/img/a.b.jpg" gives
        // "/img/a.b-zoom.jpg"; an empty string or one with no dot yields "".
        if (!StringUtils.isEmpty(url) && url.contains(".")) {
            strUrl.append(url.substring(0, url.lastIndexOf(".")));
            strUrl.append(ZOOM);
            strUrl.append(url.substring(url.lastIndexOf(".")));
        }
        return strUrl.toString();
    }

    public static String getHEAD(String url) {
        StringBuffer strUrl = new StringBuffer();
        if (!StringUtils.isEmpty(url) && url.contains(".")) {
            strUrl.append(url.substring(0, url.lastIndexOf(".")));
            strUrl.append(HEAD);
            strUrl.append(url.substring(url.lastIndexOf(".")));
        }
        return strUrl.toString();
    }

    public static String getLIST(String url) {
        StringBuffer strUrl = new StringBuffer();
        if (!StringUtils.isEmpty(url) && url.contains(".")) {
            strUrl.append(url.substring(0, url.lastIndexOf(".")));
            strUrl.append(LIST);
            strUrl.append(url.substring(url.lastIndexOf(".")));
        }
        return strUrl.toString();
    }
    public static String getUPL(String url) {
        StringBuffer strUrl = new StringBuffer();
        if (!StringUtils.isEmpty(url) && url.contains(".")) {
            strUrl.append(url.substring(0, url.lastIndexOf(".")));
            strUrl.append(UPL);
            strUrl.append(url.substring(url.lastIndexOf(".")));
        }
        return strUrl.toString();
    }

    public static Bitmap fetchBitmapByUrl(Context context, String url) {
        try {
            // submit().get() blocks until Glide has decoded the bitmap, so this has to run off the
            // main thread; interruption or a failed load returns null.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
