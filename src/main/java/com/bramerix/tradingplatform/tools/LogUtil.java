/*
 * Forwards error, warning, info and debug messages unchanged to android.util.Log under the
 * caller's tag.
 */
package com.bramerix.tradingplatform.tools;

import android.util.Log;

public class LogUtil {
    public static void e(String TAG, String message){
        Log.e(TAG, message);
    }

    public static void w(String TAG, String message){
        Log.w(TAG, message);
    }
    public static void i(String TAG, String message){
        Log.i(TAG, message);
    }
    public static void d(String TAG, String message){
        Log.d(TAG, message);
    }

}
