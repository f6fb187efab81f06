/*
 * Forwards lifecycle, registration and purchase events to the AppLog analytics library once init
 * has been given both an app id and a key. Every method checks the shared initialized flag and
 * returns silently when it is false. Calls made before a successful init, or after a failed one,
 * are therefore dropped.
 */
package com.sdk.arksdk.report;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.sdk.arksdk.config.AppConfig;
import com.sdk.arksdk.utils.ArkLog;

import java.math.BigDecimal;

public class AppLogReport {
    private static boolean initialized = false;

    public static void init(Application application, String appId, String appKey) {
        // A later call with missing credentials clears the flag and turns reporting off, even
        // after an earlier successful init.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            initialized = false;
            return;
        }
        initialized = true;
        ArkLog.log("ArkReport", "RangersAppLog初始化");
        InitConfig initConfig = new InitConfig(appId, appKey);
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        initConfig.setAutoStart(true);

        AppLog.init(application, initConfig);
    }

    public static void onResume(Activity activity) {
        if (!initialized) {
            return;
        }
        AppLog.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (!initialized) {
            return;
        }
        AppLog.onPause(activity);
    }

    public static void reportRegister() {
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "RangersAppLog注册上报");
        // Registration is always reported with the same fixed channel and a success result.
        GameReportHelper.onEventRegister("wechat", true);
    }

    public static void reportPurchase(String productName, String productId, String productCount, String channel, int price) {
        if (!initialized) {
            return;
        }
        // With ignoreSmallPay on, prices of 100 or less are not reported: 100 is skipped and 101
        // is sent.
        if (AppConfig.ignoreSmallPay && price <= 100) {
            return;
        }
        ArkLog.log("ArkReport", "RangersAppLog订单上报");
        BigDecimal bigDecimal = new BigDecimal(price);
        // Converts the price from hundredths to whole units, and intValue then drops the fraction:
        // 1999 becomes 19.99, which is sent as 19.
        int theMoney = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).intValue();
        GameReportHelper.onEventPurchase("",
                productName, productId,
                Integer.parseInt(TextUtils.isEmpty(productCount) ? "1" : productCount),
                channel, "¥", true, theMoney);
    }
}
