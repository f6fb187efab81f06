/*
 * Static helpers that read device and app facts from Android: the secure Android ID, the Wi-Fi MAC
 * string, the app's versionCode, and the model, release, SDK level and manufacturer from Build.
 * imei is public and mutable, and it starts empty.
 */
package com.sdk.arksdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public static String imei = "";

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacIp(Context context) {
        // Uses the application context to get WifiManager.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static int getBuildCode(Context context) {
        try {
            // A flags value of 0 asks for no extra package details; if the package lookup fails,
            // the build code is 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The model when true, the OS release when false. */
    public static String getBuildInfo(boolean model) {
        return model ? Build.MODEL : Build.VERSION.RELEASE;
    }

    /**
     * The platform API level as an int, sent as os_sdk.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }
}
