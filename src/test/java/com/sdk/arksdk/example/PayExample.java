/*
 * A runnable walk-through of a game paying with Alipay. It starts the local backend, sets up a
 * game Activity, and initialises the core and reporters. It then logs a user in and reports the
 * login, registers a pay listener, opens the pay screen with a 600 order, and taps the Alipay row.
 * Finally it prints what the screen showed, what the game heard and the reporters' log lines. It
 * asserts nothing; the output is for reading.
 */
package com.sdk.arksdk.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdk.arksdk.ArkCore;
import com.sdk.arksdk.MainLooper;
import com.sdk.arksdk.core.PayNotifier;
import com.sdk.arksdk.entity.ArkLoginUserInfoEntity;
import com.sdk.arksdk.report.AppLogReport;
import com.sdk.arksdk.report.GdtReport;
import com.sdk.arksdk.report.KsReport;
import com.sdk.arksdk.report.ReportManager;
import com.sdk.arksdk.report.ServerReport;
import com.sdk.arksdk.ui.activity.ArkPayActivity;
import com.sdk.arksdk.utils.ResourceUtils;
import com.sdk.arksdk.utils.session.UserSession;
import com.sdk.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's side of a payment: run with mvn -q test -Dtest=PayExample */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    private final StringBuilder heard = new StringBuilder();

    @Test
    public void payWithAlipay() throws Exception {
        // The backend starts first because ServerReport.init already posts a device report, as
        // ReportTest checks.
        BackendServer.start();
        Activity game = Robolectric.setupActivity(Activity.class);
        ArkCore.getInstance().init(game);
        ServerReport.init(game.getApplication(), "demo-app");
        AppLogReport.init(game.getApplication(), "demo-applog", "demo-channel");
        GdtReport.init(game.getApplication(), "demo-gdt", "demo-key", "demo-channel");
        KsReport.init(game, "demo-ks", "demo-game", "demo-channel");

        ArkLoginUserInfoEntity user = new Gson().fromJson("{\"user_id\":\"player-1\",\"token\":\"t-1\"}",
                ArkLoginUserInfoEntity.class);
        UserSession.login(user);
        // Unlike GameTestBase, this reports the login as well, so the reporters' log also shows
        // the login events.
        ReportManager.reportLogin(user);

        // The listener is set before the pay screen opens, so PayNotifier does not drop the tap's
        // outcome.
        PayNotifier.getInstance().setPayListener(new PayNotifier.PayListener() {
            @Override
            public void onPaySuccess() {
                heard.append("paid");
            }

            @Override
            public void onPayFailed(String msg) {
                heard.append("not paid: ").append(msg);
            }
        });
        // Price 600 is in hundredths of a yuan, so the screen shows 6元; with ali and wx both true,
        // both rows are visible.
        String order = "{\"orderOn\":\"order-1\",\"price\":600,\"product_name\":\"60 gems\","
                + "\"product_id\":\"gems60\",\"product_count\":\"1\",\"ali\":true,\"wx\":true}";
        ArkPayActivity pay = Robolectric.buildActivity(ArkPayActivity.class,
                new Intent(game, ArkPayActivity.class).putExtra(ArkPayActivity.EXTRA_ORDER_INFO, order)).setup().get();
        // Views are found by resource name because the SDK's ids are looked up at run time.
        TextView money = pay.findViewById(ResourceUtils.getViewId(pay, "ark_tv_money"));
        System.out.println("Pay screen shows: " + money.getText());

        pay.findViewById(ResourceUtils.getViewId(pay, "ark_ll_zfb")).performClick();
        // ApiClient posts the answer to the main Looper, so the Looper is idled until the listener
        // has written something, or for at most ten seconds.
        MainLooper.idleUntil(() -> heard.length() > 0);
        System.out.println("Game heard: " + heard);

        System.out.println("Reporters' log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Prints only lines under the four reporter tags; matches needs the whole tag to
            // match.
            if (item.tag.matches("ArkReport|AppLog|GDT|KS")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }
}
