/*
 * Drives the pay screen the way a user would. It checks the price text and which channel rows
 * show, and failure and finish on missing or unparsable order data and on back. It also covers
 * Alipay success and failure with the purchase reported, a backend refusal, the hand-off to the
 * WeChat H5 screen, and the loading dialog's show, dismiss and cancel. Outcomes are read from
 * heard after idling the main Looper, since answers are posted there.
 */
package com.sdk.arksdk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sdk.arksdk.GameTestBase;
import com.sdk.arksdk.MainLooper;
import com.sdk.arksdk.ui.activity.ArkPayActivity;
import com.sdk.arksdk.ui.activity.ArkWXPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArkPayActivityTest extends GameTestBase {

    @Test
    public void showsPriceInYuanAndOnlyAllowedChannels() {
        // Price 50 shows with two decimals as 0.50元 while 600 shows as 6元; with wx absent, the
        // WeChat row is gone.
        ArkPayActivity pay = openPay("{\"orderOn\":\"o-1\",\"price\":50,\"ali\":true}");
        assertEquals("0.50元", text(pay, "ark_tv_money"));
        assertEquals(View.VISIBLE, view(pay, "ark_ll_zfb").getVisibility());
        assertEquals(View.GONE, view(pay, "ark_ll_wx").getVisibility());
        assertEquals("6元", text(openPay(order("o-1", 600)), "ark_tv_money"));
    }

    @Test
    public void missingOrBrokenOrderInfoFailsAndFinishes() {
        // First no extras at all, then unparsable JSON: each must send one failure and finish,
        // giving failed;failed;.
        assertTrue(Robolectric.buildActivity(ArkPayActivity.class).setup().get().isFinishing());
        assertTrue(openPay("{broken").isFinishing());
        assertEquals("failed;failed;", heard.toString());
    }

    @Test
    public void backFailsAndFinishes() {
        ArkPayActivity pay = openPay(order("o-2", 600));
        view(pay, "ark_btn_back").performClick();
        assertEquals("failed;", heard.toString());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayPaysAndReportsPurchaseOrFailsUnpaid() throws Exception {
        // PayTask is set to succeed, so the flow reaches the success callback and the purchase
        // reports.
        PayTask.setPaysForTest(true);
        view(openPay(order("ali-1", 600)), "ark_ll_zfb").performClick();
        awaitHeard();
        assertEquals("success;", heard.toString());
        // AppLog is expected to receive product g60, count 1 and channel alipay.
        assertTrue(log("AppLog").contains("g60 1 alipay"));
        assertEquals("alipay", awaitReport("/report/pay", "order_no", "ali-1").get("channel"));

        // heard is cleared so the second run's single outcome can be compared exactly.
        heard.setLength(0);
        PayTask.setPaysForTest(false);
        view(openPay(order("ali-2", 600)), "ark_ll_zfb").performClick();
        awaitHeard();
        assertEquals("failed;", heard.toString());
    }

    @Test
    public void backendRefusingEmptyOrderNumberFails() throws Exception {
        PayTask.setPaysForTest(true);
        // The backend is expected to refuse an empty order number, and this must end in failure
        // even though PayTask would pay.
        view(openPay(order("", 600)), "ark_ll_zfb").performClick();
        awaitHeard();
        assertEquals("failed;", heard.toString());
    }

    @Test
    public void wechatOpensH5ScreenWithBackendUrl() throws Exception {
        String order = order("wx-1", 600);
        ArkPayActivity pay = openPay(order);
        view(pay, "ark_ll_wx").performClick();
        // The WeChat row first asks the backend for a URL, so the test waits until a start request
        // is queued.
        MainLooper.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(ArkWXPayActivity.class.getName(), started.getComponent().getClassName());
        // The started screen must get a URL ending with the order number, plus the original order
        // JSON under pur_data.
        assertTrue(started.getStringExtra("url").matches("http://.*wx-1"));
        assertEquals(order, started.getStringExtra("pur_data"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void loadingDialogShowsDismissesAndCancelsRequest() throws Exception {
        PayTask.setPaysForTest(true);
        // The dialog is checked as showing before the answer is handled; after awaitHeard the same
        // dialog must be closed.
        Dialog shown = clickAlipayUntilLoading(order("load-1", 600));
        assertTrue(shown.isShowing());
        awaitHeard();
        assertFalse(shown.isShowing());

        heard.setLength(0);
        Dialog cancelled = clickAlipayUntilLoading(order("load-2", 600));
        // Firing the dialog's cancel listener cancels the request, which must end as a failure
        // with the dialog closed.
        shadowOf(cancelled).getOnCancelListener().onCancel(cancelled);
        awaitHeard();
        assertEquals("failed;", heard.toString());
        assertFalse(cancelled.isShowing());
    }

    /** Runs the main Looper a task at a time until the loading dialog is up, before the answer is handled. */
    private Dialog clickAlipayUntilLoading(String order) {
        // Clears dialogs from earlier runs, so the latest dialog is the one from this click.
        ShadowDialog.reset();
        view(openPay(order), "ark_ll_zfb").performClick();
        // Capped at 100 tasks, so a dialog that never appears returns null instead of looping
        // forever.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return ShadowDialog.getLatestDialog();
    }
}
