package com.bramerix.tradingplatform.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class PublicUtils {

    /**
     * The manifest's versionName, such as "1.0"; "0.0" when it cannot be read.
     */
    public static String getLocalVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return StringUtils.isEmpty(version) ? "0.0" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "0.0";
        }
    }
}
