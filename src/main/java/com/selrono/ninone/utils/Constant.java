/*
 * Holds app-wide constants: two remote image URLs, a voice directory on external storage and a
 * lookup of the installed version name.
 */
package com.selrono.ninone.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class Constant {
    public static String PROXY_SERVER_URL1 = "https://bucket-one.example/icon/1581338517816-100-133-1.jpg";
    public static String PROXY_SERVER_URL2 = "https://bucket-two.example/icon/1581338517850-100-133-1.jpg";

    /**
     * Built once at class load by appending a fixed subpath to the external storage root.
     */
    public static final String USER_VOICE_LOCAL = Environment.getExternalStorageDirectory() + "/SugarLover/Downloader/voice/";
    private static String appVersion = "";
    public static int versionCode = 1;

    /**
     * Queries PackageManager on each call and caches the result in appVersion; if the lookup
     * fails, the previous value is returned, which starts out empty.
     */
    public static String getAppVersion(Context context) {
        try {
            appVersion = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }
}
