package com.selrono.ninone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and app facts sent with every request. Each returns "" rather than null when the value
 * is missing or the platform refuses it.
 */
public class SystemUtil {

    /**
     * The channel from the manifest's TD_CHANNEL_ID meta-data.
     */
    @SuppressWarnings("deprecation")
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            if (info.metaData != null) {
                // A numeric value is stored in the Bundle as a number, so it is read untyped.
                Object value = info.metaData.get("TD_CHANNEL_ID");
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing package, falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getOSVersion() {
        // Returns the release name, such as "13", not the SDK level.
        return Build.VERSION.RELEASE;
    }

    public static String getUDID(Context context) {
        // From API 26 ANDROID_ID differs per signing key and per user. It changes after a factory
        // reset.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Since API 23 the platform answers a fixed placeholder here.
     */
    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        try {
            // This uses the application context, because a WifiManager taken from an activity
            // context can hold that activity before API 24.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Needs READ_PHONE_STATE, and from API 29 ordinary apps are refused; both end in "".
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // On a device without telephony, tm can be null. The resulting exception is caught
            // below, so the method still returns "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
