/*
 * Lets the user pick Alipay or WeChat Pay for an order passed in as JSON, requests payment data
 * from the backend, then hands off to the chosen channel. The stored JSON is parsed in initView
 * and decides which channel buttons are visible and what amount is shown. Alipay runs PayTask on a
 * worker thread and posts the result to payHandler, which reports a success and tells PayNotifier
 * the outcome. WeChat opens ArkWXPayActivity with the returned page address and the original JSON.
 * Every failure path tells PayNotifier the payment failed, and the activity finishes once any
 * backend reply arrives.
 */
package com.sdk.arksdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.arksdk.ArkCore;
import com.sdk.arksdk.base.BaseActivity;
import com.sdk.arksdk.bean.ArkPayInfoStateBean;
import com.sdk.arksdk.core.PayNotifier;
import com.sdk.arksdk.report.ReportManager;
import com.sdk.arksdk.entity.PayResult;
import com.sdk.arksdk.entity.WxPayEntity;
import com.sdk.arksdk.http.ApiClient;
import com.sdk.arksdk.http.api.ApiError;
import com.sdk.arksdk.http.api.ApiRequests;
import com.sdk.arksdk.http.api.CallbackAdapter;
import com.sdk.arksdk.http.api.ResponseListener;
import com.sdk.arksdk.utils.MapUtils;
import com.sdk.arksdk.utils.ResourceUtils;
import com.sdk.arksdk.utils.SignUtils;
import com.sdk.arksdk.utils.session.UserSession;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ArkPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the order JSON is passed in.
     */
    public static final String EXTRA_ORDER_INFO = "ArkPayOrderInfo";

    private View backView;
    private View aliChannelView;
    private View wxChannelView;
    private TextView moneyText;

    /**
     * The raw JSON is kept so it can be forwarded unchanged to the WeChat activity.
     */
    private String purchaseData;
    private ArkPayInfoStateBean payInfoBean;

    @Override
    protected int getRootView() {
        return ResourceUtils.getLayoutId(this, "ark_activity_pay");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        purchaseData = extras.getString(EXTRA_ORDER_INFO);
    }

    @Override
    protected void initView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wxChannelView = findViewById(ResourceUtils.getViewId(this, "ark_ll_wx"));
        aliChannelView = findViewById(ResourceUtils.getViewId(this, "ark_ll_zfb"));
        backView = findViewById(ResourceUtils.getViewId(this, "ark_btn_back"));
        moneyText = findViewById(ResourceUtils.getViewId(this, "ark_tv_money"));
        parsePayInfo(purchaseData);
    }

    @Override
    protected void bindEventListener() {
        wxChannelView.setOnClickListener(this);
        aliChannelView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Going back counts as a failed payment, so PayNotifier is told before the activity
        // closes.
        if (v.getId() == ResourceUtils.getViewId(this, "ark_btn_back")) {
            PayNotifier.getInstance().onPayFailed("支付失败");
            finish();
        } else if (v.getId() == ResourceUtils.getViewId(this, "ark_ll_wx")) {
            payWithWechat();
        } else if (v.getId() == ResourceUtils.getViewId(this, "ark_ll_zfb")) {
            payWithAlipay();
        }
    }

    @Override
    public void finish() {
        // Several callbacks can call finish, so super.finish runs at most once.
        if (!isFinishing()) {
            super.finish();
        }
    }


    /**
     * Parse errors are swallowed; unparseable or null JSON leaves payInfoBean null and ends the
     * activity with a failure notice.
     */
    public void parsePayInfo(String json) {
        try {
            payInfoBean = new Gson().fromJson(json, new TypeToken<ArkPayInfoStateBean>() {
            }.getType());
        } catch (Exception ex) {
        }
        if (payInfoBean == null) {
            PayNotifier.getInstance().onPayFailed("支付失败");
            finish();
            return;
        }
        aliChannelView.setVisibility(payInfoBean.isAli() ? View.VISIBLE : View.GONE);
        wxChannelView.setVisibility(payInfoBean.isWx() ? View.VISIBLE : View.GONE);
        // Amounts of 100 or more are shown in whole units using integer division, which drops the
        // remainder (1999 shows 19). Smaller amounts keep two decimals (50 shows 0.50).
        if (payInfoBean.getPrice() >= 100) {
            moneyText.setText((payInfoBean.getPrice() / 100) + "元");
        } else {
            BigDecimal bigDecimal = new BigDecimal(payInfoBean.getPrice());
            BigDecimal theMoney = bigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
            moneyText.setText(theMoney + "元");
        }
    }

    /**
     * Blocks repeat taps while an Alipay request is in flight; both callbacks reset it.
     */
    private boolean requesting = false;

    private void payWithAlipay() {
        if (requesting) {
            return;
        }
        requesting = true;
        Map<String, String> requestParam = new HashMap<>();
        // The sign is computed over the same two values sent in the request, so the map and the
        // service call must use identical values.
        requestParam.put("order_no", payInfoBean.getOrderOn());
        requestParam.put("user_id", UserSession.getUserId());
        String sign = SignUtils.sign(MapUtils.join(requestParam));
        String token = UserSession.getToken();
        ApiClient.getInstance()
                .request(ApiRequests.getService().alipay(token, sign,
                        requestParam.get("order_no"),
                        requestParam.get("user_id")), new CallbackAdapter(new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        requesting = false;
                        if (!TextUtils.isEmpty(data)) {
                            // Removes every "amp;" so escaped ampersands become plain ones:
                            // "a=1&amp;b=2" becomes "a=1&b=2".
                            final String payUrl = data.replace("amp;", "");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 runs on a separate thread and its result is posted
                                    // back. It uses ArkCore's current activity rather than this
                                    // one, which finishes right after the thread starts.
                                    PayTask alipay = new PayTask(ArkCore.getInstance().getActivity());
                                    Map<String, String> result = alipay.payV2(payUrl, true);
                                    Message msg = new Message();
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            PayNotifier.getInstance().onPayFailed("支付失败");
                        }
                        // Finishes in both branches; the Alipay result is handled later by
                        // payHandler.
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        requesting = false;
                        PayNotifier.getInstance().onPayFailed("支付失败");
                        finish();
                    }
                }, mContext));
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * msg.obj must be the map returned by payV2.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Pay type 1 reports the purchase as Alipay before success is announced.
                ReportManager.reportPay(payInfoBean, 1);
                PayNotifier.getInstance().onPaySuccess();
            } else {
                PayNotifier.getInstance().onPayFailed("支付失败");
            }
        }
    };


    /**
     * A separate guard, so an Alipay request in flight does not block a WeChat tap, and the
     * reverse.
     */
    private boolean wxRequesting = false;

    private void payWithWechat() {
        if (wxRequesting) {
            return;
        }
        wxRequesting = true;

        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("order_no", payInfoBean.getOrderOn());
        requestParam.put("user_id", UserSession.getUserId());
        String sign = SignUtils.sign(MapUtils.join(requestParam));
        String token = UserSession.getToken();
        ApiClient.getInstance()
                .request(ApiRequests.getService().wxPay(token, sign,
                        requestParam.get("order_no"),
                        requestParam.get("user_id")), new CallbackAdapter(new ResponseListener<WxPayEntity>() {
                    @Override
                    public void onSuccess(WxPayEntity data) {
                        wxRequesting = false;
                        String payUrl = data.getMweb_url();
                        // A missing address, or one not containing "http", fails without opening
                        // the web page.
                        if (TextUtils.isEmpty(payUrl) || !payUrl.contains("http")) {
                            PayNotifier.getInstance().onPayFailed("支付失败");
                        } else {
                            // The original JSON is forwarded so the WeChat screen can rebuild the
                            // order for its later query.
                            ArkCore.startActivity(ArkPayActivity.this, ArkWXPayActivity.class,
                                    new Intent(ArkPayActivity.this, ArkWXPayActivity.class)
                                            .putExtra("url", payUrl)
                                            .putExtra("pur_data", purchaseData));
                        }
                        // Finishes in every outcome once the response arrives, whether or not the
                        // web page was opened.
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        wxRequesting = false;
                        PayNotifier.getInstance().onPayFailed("支付失败");
                        finish();
                    }
                }, mContext));
    }


}
