/*
 * Writes msg at debug level under the given tag through android.util.Log.
 */
package com.sdk.arksdk.utils;

import android.util.Log;

public class ArkLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
