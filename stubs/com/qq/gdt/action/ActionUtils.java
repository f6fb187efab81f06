// Stand-in for the GDT ad-attribution SDK, which is not rebuilt here: it only logs its calls.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onAddPaymentChannel(String channel, boolean success) {
        Log.i("GDT", "onAddPaymentChannel " + channel + " " + success);
    }

    public static void onLogin(String method, boolean success) {
        Log.i("GDT", "onLogin " + method + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        Log.i("GDT", "onRegister " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        Log.i("GDT", "onPurchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + value + " " + success);
    }
}
