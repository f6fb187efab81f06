/*
 * Tests the WeChat H5 pay screen, opened with a url and the order under pur_data. The screen must
 * load the url with a referer header, pass weixin links to the system, and fail when no app can
 * take them. On a second resume it queries the order, succeeding for an order marked paid and
 * failing otherwise, and it fails at once without a url.
 */
package com.sdk.arksdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sdk.arksdk.GameTestBase;
import com.sdk.arksdk.ui.activity.ArkWXPayActivity;
import com.sdk.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArkWXPayActivityTest extends GameTestBase {
    /**
     * Same host as ApiClient's base URL; each test appends its order number.
     */
    private static final String URL = "http://api.sdkhost.example/h5pay?order_no=";

    private ActivityController<ArkWXPayActivity> open(Intent extras) {
        return Robolectric.buildActivity(ArkWXPayActivity.class,
                new Intent(game, ArkWXPayActivity.class).putExtras(extras)).setup();
    }

    private ActivityController<ArkWXPayActivity> open(String orderNo) {
        return open(new Intent().putExtra("url", URL + orderNo).putExtra("pur_data", order(orderNo, 600)));
    }

    @Test
    public void loadsUrlWithRefererAndHandsWeixinLinkToSystem() {
        ArkWXPayActivity screen = open("h5-1").get();
        WebView webView = view(screen, "webview");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL + "h5-1", shadow.getLastLoadedUrl());
        // The referer is expected to be the API's scheme and host with no trailing slash.
        assertEquals("http://api.sdkhost.example", shadow.getLastAdditionalHttpHeaders().get("referer"));

        // Calling the client directly acts as the page navigating to a weixin link, which the
        // screen must hand off as ACTION_VIEW.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), intent.getData());
    }

    @Test
    public void weixinLinkWithoutWeChatFailsAndFinishes() {
        // With activity checking on, an Intent that no installed app can handle fails to start, as
        // on a device without WeChat.
        shadowOf(game.getApplication()).checkActivities(true);
        ArkWXPayActivity screen = open("h5-5").get();
        WebView webView = view(screen, "webview");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=5");
        assertTrue(screen.isFinishing());
        assertEquals("failed;", heard.toString());
    }

    @Test
    public void secondResumeQueriesOrder() throws Exception {
        // The backend treats h5-2 as paid when queried, while h5-3 stays unpaid.
        BackendServer.markPaid("h5-2");
        ActivityController<ArkWXPayActivity> paid = open("h5-2");
        // The first resume, during setup, must not lead to an outcome, so nothing has been heard
        // yet.
        assertEquals("", heard.toString());
        // Only the second resume triggers the order query.
        paid.pause().resume();
        awaitHeard();
        assertEquals("success;", heard.toString());
        assertTrue(paid.get().isFinishing());
        // The purchase is expected to reach AppLog with channel wechat.
        assertTrue(log("AppLog").contains("g60 1 wechat"));

        heard.setLength(0);
        open("h5-3").pause().resume();
        awaitHeard();
        assertEquals("failed;", heard.toString());
    }

    @Test
    public void missingUrlFailsAndFinishes() {
        // Only pur_data and no url: the screen must fail and finish at once.
        ArkWXPayActivity screen = open(new Intent().putExtra("pur_data", order("h5-4", 600))).get();
        assertTrue(screen.isFinishing());
        assertEquals("failed;", heard.toString());
    }
}
