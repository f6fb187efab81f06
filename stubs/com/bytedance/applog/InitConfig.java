// Stand-in for the AppLog ad-attribution SDK, which is not rebuilt here: it only logs its calls.
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {
    public InitConfig(String appId, String channel) {
        Log.i("AppLog", "InitConfig " + appId + " " + channel);
    }

    public void setUriConfig(int config) {
        Log.i("AppLog", "setUriConfig " + config);
    }

    public void setEnablePlay(boolean enable) {
        Log.i("AppLog", "setEnablePlay " + enable);
    }

    public void setAutoStart(boolean autoStart) {
        Log.i("AppLog", "setAutoStart " + autoStart);
    }
}
