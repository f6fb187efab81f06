/*
 * Fans out each business event to the per-channel reporters: server, AppLog, GDT and KS. Each
 * reporter checks its own initialized flag, so any channel that was never initialized is skipped.
 * Payment reporting maps the pay type to channel names. Those names differ between the server,
 * which gets "weixinpay", and the analytics libraries, which get "wechat".
 */
package com.sdk.arksdk.report;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.arksdk.bean.ArkPayInfoStateBean;
import com.sdk.arksdk.bean.ArkPayParam;
import com.sdk.arksdk.entity.ArkCreateOrderEntity;
import com.sdk.arksdk.entity.ArkLoginUserInfoEntity;

public class ReportManager {
    public static void reportLogin(ArkLoginUserInfoEntity loginInfo) {
        // Logs the user id, or null, at error level before the check below.
        Log.e("ArkReport", "User:" + (loginInfo != null ? loginInfo.getUser_id() : null));
        // Nothing is reported without a user id. With one, each login also sends registration
        // events to AppLog, GDT and KS, and GDT gets both a register event and a login event.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUser_id())) {
            ServerReport.reportLogin(loginInfo.getUser_id());
            // AppLog上报
            AppLogReport.reportRegister();
            // GDT上报
            GdtReport.reportRegister();
            GdtReport.reportLogin();
            // KS上报
            KsReport.reportRegister();
        }
    }

    public static void onResume(Activity activity) {
        // AppLogReport
        AppLogReport.onResume(activity);
        // KS
        KsReport.onResume(activity);
    }

    public static void onPause(Activity activity) {
        // AppLogReport
        AppLogReport.onPause(activity);
        // KS
        KsReport.onPause(activity);
    }

    public static void reportCreateOrder(ArkCreateOrderEntity createOrderInfo, ArkPayParam params) {
        // Both arguments must be non-null; the price is passed on unchanged, in hundredths.
        ServerReport.reportCreateOrder(createOrderInfo.getOrder_no(), params.getProduct_price());
        // KS上报
        KsReport.reportCreateOrder(params.getProduct_price());
    }

    public static void reportPay(ArkPayInfoStateBean arkPayInfoStateBean, int payType /*1：支付宝，2：微信*/) {
        // Pay types 1 and 2 reach the server, AppLog and GDT; any other value skips all three.
        if (payType == 1) {
            ServerReport.reportPay(arkPayInfoStateBean.getOrderOn(), arkPayInfoStateBean.getPrice(), "alipay");
            AppLogReport.reportPurchase(arkPayInfoStateBean.getProduct_name(), arkPayInfoStateBean.getProduct_id()
                    , arkPayInfoStateBean.getProduct_count(), "alipay", arkPayInfoStateBean.getPrice());
            GdtReport.reportPurchase(arkPayInfoStateBean.getProduct_name(), arkPayInfoStateBean.getProduct_id()
                    , arkPayInfoStateBean.getProduct_count(), "alipay", arkPayInfoStateBean.getPrice());
        } else if (payType == 2) {
            ServerReport.reportPay(arkPayInfoStateBean.getOrderOn(), arkPayInfoStateBean.getPrice(), "weixinpay");
            AppLogReport.reportPurchase(arkPayInfoStateBean.getProduct_name(), arkPayInfoStateBean.getProduct_id()
                    , arkPayInfoStateBean.getProduct_count(), "wechat", arkPayInfoStateBean.getPrice());
            GdtReport.reportPurchase(arkPayInfoStateBean.getProduct_name(), arkPayInfoStateBean.getProduct_id()
                    , arkPayInfoStateBean.getProduct_count(), "wechat", arkPayInfoStateBean.getPrice());
        }
        // KS上报
        KsReport.reportPay(arkPayInfoStateBean.getPrice());
    }
}
