/*
 * Checks what ReportManager passes on: posts reaching the backend for device, login, order and
 * pay; AppLog, GDT and KS log lines for login, lifecycle and purchase; how amounts are converted;
 * the ignoreSmallPay limit; and that nothing is sent without a user id or with empty ids. The
 * reporters write through Log, so the assertions read ShadowLog by tag, while server posts are
 * polled from the backend.
 */
package com.sdk.arksdk.report;

import com.sdk.arksdk.GameTestBase;
import com.sdk.arksdk.bean.ArkPayInfoStateBean;
import com.sdk.arksdk.bean.ArkPayParam;
import com.sdk.arksdk.config.AppConfig;
import com.sdk.arksdk.entity.ArkCreateOrderEntity;
import com.sdk.arksdk.entity.ArkLoginUserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ReportTest extends GameTestBase {

    /**
     * Only user_id is set, so the token comes through as null.
     */
    private static ArkLoginUserInfoEntity user(String userId) {
        return gson(ArkLoginUserInfoEntity.class, "{\"user_id\":\"" + userId + "\"}");
    }

    /**
     * Parses an order with the given number and price in hundredths of a yuan, product g60, and
     * both channels allowed.
     */
    private static ArkPayInfoStateBean paid(String orderNo, int price) {
        return gson(ArkPayInfoStateBean.class, order(orderNo, price));
    }

    @Test
    public void serverReportsReachDataServer() throws Exception {
        // Initialising again with a new app id sends a fresh device report tagged app-7, and the
        // later reports also carry app-7.
        ServerReport.init(game.getApplication(), "app-7");
        assertNotNull(awaitReport("/report/device", "app_id", "app-7"));

        ReportManager.reportLogin(user("u-7"));
        ReportManager.reportCreateOrder(gson(ArkCreateOrderEntity.class, "{\"order_no\":\"r-7\"}"),
                gson(ArkPayParam.class, "{\"product_price\":600}"));
        // Pay type 2 is expected to reach the server as channel weixinpay.
        ReportManager.reportPay(paid("r-7", 600), 2);
        assertEquals("app-7", awaitReport("/report/login", "user_id", "u-7").get("app_id"));
        // Form values arrive as text, so the int price 600 is compared as "600".
        assertEquals("600", awaitReport("/report/order", "order_no", "r-7").get("price"));
        Map<String, String> pay = awaitReport("/report/pay", "order_no", "r-7");
        assertEquals("weixinpay", pay.get("channel"));
        assertEquals("app-7", pay.get("app_id"));
    }

    @Test
    public void loginAndLifecycleReachAdSdks() {
        ReportManager.reportLogin(user("u-8"));
        // A login is expected to show as a register event with wechat at AppLog, as register then
        // login at GDT, and as event e at KS.
        assertTrue(log("AppLog").contains("onEventRegister wechat true"));
        assertTrue(log("GDT").contains("onRegister  true\nonLogin  true"));
        assertTrue(log("KS").endsWith("e\n"));

        ReportManager.onResume(game);
        ReportManager.onPause(game);
        // onResume and onPause each log their Activity, so the log must end with both lines in
        // that order.
        assertTrue(log("AppLog").endsWith("onResume " + game + "\nonPause " + game + "\n"));
        assertTrue(log("KS").endsWith("a " + game + "\nb " + game + "\n"));
    }

    @Test
    public void amountsAreHandedOnInYuan() {
        ReportManager.reportCreateOrder(gson(ArkCreateOrderEntity.class, "{\"order_no\":\"r-9\"}"),
                gson(ArkPayParam.class, "{\"product_price\":1250}"));
        ReportManager.reportPay(paid("r-9", 1250), 1);
        // For 1250 hundredths: AppLog gets whole yuan 12 with the fraction dropped, GDT gets 1250
        // with CNY, and KS gets 12.5 for d, e and a.
        assertTrue(log("AppLog").endsWith("alipay ¥ true 12\n"));
        assertTrue(log("GDT").endsWith("alipay CNY 1250 true\n"));
        assertTrue(log("KS").endsWith("d 12.5\ne 12.5\na 12.5\n"));
    }

    @Test
    public void ignoreSmallPaySkipsPaymentsOfOneYuanOrLess() {
        AppConfig.ignoreSmallPay = true;
        // 100 is exactly one yuan and must be skipped, while 101 must be reported, so the limit
        // includes 100; KS would log 1.0 and 1.01.
        ReportManager.reportPay(paid("r-10", 100), 1);
        assertFalse(log("AppLog").contains("onEventPurchase"));
        assertFalse(log("GDT").contains("onPurchase"));
        assertFalse(log("KS").contains("e 1.0"));

        ReportManager.reportPay(paid("r-11", 101), 1);
        assertTrue(log("AppLog").contains("onEventPurchase"));
        assertTrue(log("GDT").contains("onPurchase"));
        assertTrue(log("KS").contains("e 1.01"));
    }

    @Test
    public void nothingIsReportedWithoutUserOrIds() {
        // Clears lines from setUp's init calls, so the empty-string check sees only this test's
        // calls.
        ShadowLog.clear();
        // Both an empty user id and a null user must be ignored without throwing.
        ReportManager.reportLogin(user(""));
        ReportManager.reportLogin(null);
        assertEquals("", reported());

        // Each reporter is initialised with an empty id; after that, login, resume and pay must
        // log nothing.
        AppLogReport.init(game.getApplication(), "", "channel-1");
        GdtReport.init(game.getApplication(), "", "key-1", "channel-1");
        KsReport.init(game, "", "game-1", "channel-1");
        ServerReport.init(game.getApplication(), "");
        // Cleared again, so lines written by these init calls don't count.
        ShadowLog.clear();
        ReportManager.reportLogin(user("u-12"));
        ReportManager.onResume(game);
        ReportManager.reportPay(paid("r-12", 600), 1);
        assertEquals("", reported());
    }

    /** What the ad SDKs were told and what ServerReport posted, as logged. */
    private static String reported() {
        // ArkReport lines matching User: are dropped, so only other ArkReport output counts as
        // reported.
        return log("AppLog") + log("GDT") + log("KS") + log("ArkReport").replaceAll("User:.*\n", "");
    }
}
