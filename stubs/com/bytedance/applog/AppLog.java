// Stand-in for the AppLog ad-attribution SDK, which is not rebuilt here: it only logs its calls.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config);
    }

    public static void onResume(Activity activity) {
        Log.i("AppLog", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i("AppLog", "onPause " + activity);
    }
}
