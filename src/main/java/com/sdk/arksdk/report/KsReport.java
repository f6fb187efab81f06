/*
 * Relays init, lifecycle, registration, order-creation and payment events through calls into
 * com.b.a.f.c. A static initialized flag gates these calls, and only an init that receives a
 * context, an app id and a data key sets it. Prices are converted from hundredths to a two-decimal
 * amount before being passed on. Small prices can be filtered out by the shared ignoreSmallPay
 * setting.
 */
package com.sdk.arksdk.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.arksdk.utils.ArkLog;
import com.sdk.arksdk.utils.DeviceInfo;
import com.sdk.arksdk.config.AppConfig;

import java.math.BigDecimal;

public class KsReport {

    private static boolean initialized = false;

    public static void init(Context context, String appId, String dataKey, String channel) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(dataKey)) {
            initialized = false;
            return;
        }

        initialized = true;
        ArkLog.log("ArkReport", "KS初始化");
        // The builder chain receives the app id, data key and channel; the anonymous object's a()
        // returns DeviceInfo.imei as it stands whenever it is called.
        com.b.a.f.c.a(com.b.a.f.d.a.a(context).a(appId).b(dataKey).c(channel).a(true)
                .a(new com.b.a.f.b() {
                    @Override
                    public String a() {
                        return DeviceInfo.imei;
                    }
                }).a());
    }

    public static void onResume(Activity activity) {
        if (!initialized) {
            return;
        }
        com.b.a.f.c.a(activity);
    }

    public static void onPause(Activity activity) {
        if (!initialized) {
            return;
        }
        com.b.a.f.c.b(activity);
    }

    public static void reportRegister() {
        if (!initialized) {
            return;
        }

        ArkLog.log("ArkReport", "KS注册");
        com.b.a.f.c.e();
    }

    public static void reportCreateOrder(final int price) {
        if (!initialized) {
            return;
        }
        // With ignoreSmallPay on, prices up to 100 are dropped before conversion.
        if (AppConfig.ignoreSmallPay && price <= 100) {
            return;
        }
        ArkLog.log("ArkReport", "KS创建订单");
        BigDecimal bigDecimal = new BigDecimal(price);
        // Unlike the AppLog reporter, the fraction is kept: 1999 becomes 19.99, and 150 becomes
        // 1.50.
        double theMoney = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        com.b.a.f.c.d(theMoney);
    }

    public static void reportPay(final int price) {
        if (!initialized) {
            return;
        }

        // Uses the same small-payment cutoff as reportCreateOrder.
        if (AppConfig.ignoreSmallPay && price <= 100) {
            return;
        }
        ArkLog.log("ArkReport", "KS支付");
        BigDecimal bigDecimal = new BigDecimal(price);
        double theMoney = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The same converted amount is passed to two separate calls.
        com.b.a.f.c.e(theMoney);
        com.b.a.f.c.a(theMoney);
    }
}
