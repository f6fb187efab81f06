// Stand-in for the KS ad-attribution SDK (its obfuscated names kept), not rebuilt here: it only logs its calls.
package com.b.a.f;

import android.app.Activity;
import android.util.Log;

public class c {
    public static void a(d config) {
        Log.i("KS", "a " + config);
    }

    public static void a(Activity activity) {
        Log.i("KS", "a " + activity);
    }

    public static void b(Activity activity) {
        Log.i("KS", "b " + activity);
    }

    public static void e() {
        Log.i("KS", "e");
    }

    public static void d(double money) {
        Log.i("KS", "d " + money);
    }

    public static void e(double money) {
        Log.i("KS", "e " + money);
    }

    public static void a(double money) {
        Log.i("KS", "a " + money);
    }
}
