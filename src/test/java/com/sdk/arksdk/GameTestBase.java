/*
 * Shared Robolectric setup for the SDK tests. Before each test it starts the local backend, resets
 * the pay switches, creates a plain Activity as the game, and initialises the core and all four
 * reporters. It then logs player-1 in and registers a pay listener that appends to heard. The
 * helpers build order JSON, open the pay screen with that JSON as an extra, find views by resource
 * name, and wait either on the main Looper until heard changes or on the backend until a report
 * arrives. Because ApiClient posts answers to the main Looper, checks on heard must come after
 * idling it.
 */
package com.sdk.arksdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sdk.arksdk.config.AppConfig;
import com.sdk.arksdk.core.PayNotifier;
import com.sdk.arksdk.entity.ArkLoginUserInfoEntity;
import com.sdk.arksdk.report.AppLogReport;
import com.sdk.arksdk.report.GdtReport;
import com.sdk.arksdk.report.KsReport;
import com.sdk.arksdk.report.ServerReport;
import com.sdk.arksdk.ui.activity.ArkPayActivity;
import com.sdk.arksdk.utils.ResourceUtils;
import com.sdk.arksdk.utils.session.UserSession;
import com.sdk.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Joins the SDK as a game does, against the backend stand-in, and keeps what the game hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final StringBuilder heard = new StringBuilder();
    protected Activity game;

    @Before
    public void joinSdk() throws Exception {
        BackendServer.start();
        // These switches are static and outlive a test, so they are reset here; otherwise one
        // test's setting would carry into the next.
        AppConfig.ignoreSmallPay = false;
        PayTask.setPaysForTest(false);
        game = Robolectric.setupActivity(Activity.class);
        // Start-up order matches a game's: core first, then the server reporter and the three ad
        // reporters, each with a test id.
        ArkCore.getInstance().init(game);
        ServerReport.init(game.getApplication(), "app-1");
        AppLogReport.init(game.getApplication(), "applog-1", "channel-1");
        GdtReport.init(game.getApplication(), "gdt-1", "key-1", "channel-1");
        KsReport.init(game, "ks-1", "game-1", "channel-1");
        // The session is set directly from JSON without a login request, giving user player-1 and
        // token t-1.
        UserSession.login(gson(ArkLoginUserInfoEntity.class, "{\"user_id\":\"player-1\",\"token\":\"t-1\"}"));
        // Each outcome appends its own marker, so a test can check both the kind and the count of
        // outcomes; two failures give failed;failed;.
        PayNotifier.getInstance().setPayListener(new PayNotifier.PayListener() {
            @Override
            public void onPaySuccess() {
                heard.append("success;");
            }

            @Override
            public void onPayFailed(String msg) {
                heard.append("failed;");
            }
        });
    }

    protected static <T> T gson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Builds an order with both channels allowed and fixed product fields; price is in hundredths
     * of a yuan, so 600 shows as 6元. orderNo is inserted unescaped, so it must not contain quotes.
     */
    protected static String order(String orderNo, int price) {
        return "{\"orderOn\":\"" + orderNo + "\",\"price\":" + price
                + ",\"product_name\":\"gems\",\"product_id\":\"g60\",\"product_count\":\"1\",\"ali\":true,\"wx\":true}";
    }

    /**
     * Takes the pay screen through create, start and resume, with the order JSON under
     * EXTRA_ORDER_INFO, the way a game launches it.
     */
    protected ArkPayActivity openPay(String order) {
        return Robolectric.buildActivity(ArkPayActivity.class,
                new Intent(game, ArkPayActivity.class).putExtra(ArkPayActivity.EXTRA_ORDER_INFO, order)).setup().get();
    }

    /**
     * Finds a view by resource name through ResourceUtils, since ids are looked up at run time.
     */
    protected static <V extends android.view.View> V view(Activity activity, String name) {
        return activity.findViewById(ResourceUtils.getViewId(activity, name));
    }

    protected static String text(Activity activity, String name) {
        return GameTestBase.<TextView>view(activity, name).getText().toString();
    }

    /**
     * Does not fail on timeout; the test's next assertion catches an outcome that never came.
     */
    protected void awaitHeard() throws InterruptedException {
        MainLooper.idleUntil(() -> heard.length() > 0);
    }

    /** Waits until the data server has got a report at path with key=value, and gives its form. */
    protected static Map<String, String> awaitReport(String path, String key, String value) throws InterruptedException {
        // Polls up to 1000 times at 10 ms intervals, about ten seconds, because reports arrive off
        // the test thread. It returns null when nothing matched, so a caller's .get then throws.
        for (int i = 0; i < 1000; i++) {
            for (Map<String, String> form : BackendServer.received(path)) {
                // Calling equals on value means a form without the key just fails to match.
                if (value.equals(form.get(key))) {
                    return form;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** What a stand-in SDK has logged under its tag, a line a call. */
    protected static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        // Robolectric records Log calls, so reporter messages can be read back by tag. Each
        // message is followed by a newline, which the tests' endsWith checks rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
