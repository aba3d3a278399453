package com.bramerix.tradingplatform.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds GET urls one query parameter at a time.
 */
public class UrlUtil {

    /**
     * Appends key=value, UTF-8 encoded, after "?" or "&" as the path needs. A null value leaves the
     * path as it is; an empty one is sent as "key=".
     */
    public static String addParameter(String path, String key, String value) {
        if (value == null) {
            return path;
        }
        String separator;
        if (path.endsWith("?") || path.endsWith("&")) {
            separator = "";
        } else {
            separator = path.contains("?") ? "&" : "?";
        }
        return path + separator + encode(key) + "=" + encode(value);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
