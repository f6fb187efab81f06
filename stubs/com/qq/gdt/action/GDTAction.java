// Stand-in for the GDT ad-attribution SDK, which is not rebuilt here: it only logs its calls.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    public static void init(Context context, String appId, String dataKey, String channel) {
        Log.i("GDT", "init " + appId + " " + dataKey + " " + channel);
    }
}
