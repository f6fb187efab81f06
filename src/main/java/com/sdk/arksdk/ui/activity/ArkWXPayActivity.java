/*
 * Loads the WeChat H5 pay page in a WebView and hands the WeChat pay link to the system so another
 * app can handle it. When the user returns, it queries the backend to decide the outcome. The
 * first onResume only counts; any later resume is treated as a return, so the order is queried and
 * the activity finishes. A query success reports the payment as WeChat and tells PayNotifier; an
 * error reports failure. The static isShowing flag is true from initView until onDestroy.
 */
package com.sdk.arksdk.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.arksdk.base.BaseActivity;
import com.sdk.arksdk.bean.ArkPayInfoStateBean;
import com.sdk.arksdk.core.PayNotifier;
import com.sdk.arksdk.report.ReportManager;
import com.sdk.arksdk.http.ApiClient;
import com.sdk.arksdk.http.api.ApiError;
import com.sdk.arksdk.http.api.ApiRequests;
import com.sdk.arksdk.http.api.CallbackAdapter;
import com.sdk.arksdk.http.api.ResponseListener;
import com.sdk.arksdk.utils.MapUtils;
import com.sdk.arksdk.utils.ResourceUtils;
import com.sdk.arksdk.utils.SignUtils;
import com.sdk.arksdk.utils.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class ArkWXPayActivity extends BaseActivity {
    private String url;
    private ArkPayInfoStateBean payInfoBean;
    /**
     * Counts resumes: the first comes from launch, so only later ones are treated as a return from
     * the payment app.
     */
    private int resumeCount = 0;
    private WebView webView;
    public static boolean isShowing = false;
    private boolean isPay = false;

    @Override
    protected int getRootView() {
        return ResourceUtils.getLayoutId(this, "ark_activity_wxpay");
    }

    @Override
    protected void initView() {
        isShowing = true;
        webView = findViewById(ResourceUtils.getViewId(this, "webview"));
        initBaseSetting();
        Map<String, String> map = new HashMap<>();
        // The first page load carries a fixed referer header.
        map.put("referer", "http://api.sdkhost.example");
        webView.loadUrl(url, map);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links with this prefix are opened with an external intent; every other
                // address loads inside the WebView.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        PayNotifier.getInstance().onPayFailed("支付失败");
                        finish();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        url = extras.getString("url");
        String payinfoStr = extras.getString("pur_data");
        // Both extras are required, and the address must start with "http"; otherwise the payment
        // fails and the activity finishes.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(payinfoStr) || !url.startsWith("http")) {
            PayNotifier.getInstance().onPayFailed("支付失败");
            finish();
            return;
        }
        try {
            payInfoBean = new Gson().fromJson(payinfoStr, new TypeToken<ArkPayInfoStateBean>() {
            }.getType());
        } catch (Exception ex) {
        }
        // JSON parse errors are swallowed and end in the same failure path.
        if (payInfoBean == null) {
            PayNotifier.getInstance().onPayFailed("支付失败");
            finish();
        }
    }

    @Override
    public void finish() {
        // Extras checks, link failures and onResume can each call finish, so super.finish runs at
        // most once.
        if (!isFinishing()) {
            super.finish();
        }
    }

    public void initBaseSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //webview设置支持执行js脚本
        webSettings.setAllowFileAccess(true);  //webview设置支持访问本地文件
        webSettings.setDomStorageEnabled(true);  //设置webview是否支持本地化存储(即H5的storage)
        webSettings.setAppCacheMaxSize(8388608L);  //设置html5 application cache的缓存大小
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());  //设置html5 application cache的文件存放路径
        webSettings.setAppCacheEnabled(true);  //设置webview是否支持html5 application cache
        webSettings.supportMultipleWindows();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //设置webview的布局方式为单列
        webSettings.setSupportZoom(true);  //设置webview是否支持变焦
        webSettings.setBuiltInZoomControls(true);  //设置webview是否使用内建的变焦机制，仅当setSupportZoom(true)时有效
        webSettings.setUseWideViewPort(true);  //将网页的元素宽度大于webview宽度时，会按照内置的(或者指定的)的viewport宽度显示元素
        webSettings.setLoadWithOverviewMode(true);  //将网页元素完全显示到webview中的布局上
        webSettings.setDisplayZoomControls(false);  //隐藏缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置webview是否支持通过js代码打开新窗口
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: on launch the count goes from 0 to 1 with no query; on return from the payment
        // app the count is 1, so the order is queried and the activity finishes.
        if (resumeCount > 0) {
            orderQuery();
            // Finishes without waiting; the query callback runs later and uses this instance's
            // payInfoBean.
            finish();
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and its reference dropped; isShowing is cleared afterwards.
        webView.destroy();
        webView = null;
        isShowing = false;
    }

    private void orderQuery() {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("order_no", payInfoBean.getOrderOn());
        requestParam.put("pay_type", "3");
        // The sign covers the same order number and pay type that the request sends.
        String sign = SignUtils.sign(MapUtils.join(requestParam));
        String token = UserSession.getToken();
        ApiClient.getInstance()
                .request(ApiRequests.getService().queryOrder(token, sign,
                        requestParam.get("order_no"),
                        requestParam.get("pay_type")), new CallbackAdapter(new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Pay type 2 makes ReportManager report the purchase as WeChat.
                        ReportManager.reportPay(payInfoBean, 2);
                        PayNotifier.getInstance().onPaySuccess();
                    }

                    @Override
                    public void onError(ApiError error) {
                        PayNotifier.getInstance().onPayFailed("支付失败");
                    }
                }, this, false, false));
    }


}
