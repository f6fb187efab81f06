/*
 * Keeps one shared instance holding the Activity given to init, so other code can reach the host
 * screen; getActivity returns null until init has run.
 */
package com.sdk.arksdk;

import android.app.Activity;
import android.content.Intent;

public class ArkCore {
    private static final ArkCore INSTANCE = new ArkCore();

    private Activity activity;

    public static ArkCore getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Launches the given Intent from the given Activity.
     */
    public static void startActivity(Activity activity, Class<?> cls, Intent intent) {
        activity.startActivity(intent);
    }
}
