/*
 * Sends login, registration and purchase events to the GDT action library after init has received
 * an application, an app id and a data key. A static initialized flag gates every report. A
 * successful init also registers two payment channels with the library.
 */
package com.sdk.arksdk.report;

import android.app.Application;
import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.sdk.arksdk.config.AppConfig;
import com.sdk.arksdk.utils.ArkLog;
import com.sdk.arksdk.utils.ParamUtils;

public class GdtReport {

    private static boolean initialized = false;

    public static void init(Application application, String appId, String dataKey, String channel) {
        // A failed init clears the flag, even if an earlier init succeeded.
        if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(dataKey)) {
            initialized = false;
            return;
        }
        initialized = true;
        ArkLog.log("ArkReport", "GDT初始化");
        GDTAction.init(application, appId, dataKey, channel);
        ActionUtils.onAddPaymentChannel("wechat", true);
        ActionUtils.onAddPaymentChannel("alipay", true);
    }

    public static void reportLogin() {
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "GDT登录");
        ActionUtils.onLogin("", true);
    }

    public static void reportRegister() {
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "GDT注册");
        ActionUtils.onRegister("", true);
    }

    public static void reportPurchase(final String productName, final String productId, final String productCount, final String channel, final int price) {
        if (!initialized) {
            return;
        }
        // Uses the same small-payment cutoff as the other reporters: with ignoreSmallPay on,
        // prices up to 100 are skipped.
        if (AppConfig.ignoreSmallPay && price <= 100) {
            return;
        }
        ArkLog.log("ArkReport", "GDT支付");
        // Unlike the AppLog reporter, the price is passed through unscaled, and the count is
        // converted with ParamUtils.toInt.
        ActionUtils.onPurchase("", productName, productId,
                ParamUtils.toInt(productCount), channel, "CNY", price, true);
    }
}
