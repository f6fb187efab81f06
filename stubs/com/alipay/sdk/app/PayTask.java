// Stand-in for the Alipay billing SDK, which is not rebuilt here. It answers unpaid (6001)
// unless a test's own call to setPaysForTest(true) has told it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean pays = false;

    public PayTask(Activity activity) {
    }

    public static void setPaysForTest(boolean paysForTest) {
        pays = paysForTest;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", pays ? "9000" : "6001");
        result.put("result", pays ? orderInfo : "");
        result.put("memo", pays ? "" : "cancelled");
        return result;
    }
}
