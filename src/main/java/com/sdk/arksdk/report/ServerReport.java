package com.sdk.arksdk.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.arksdk.http.ApiClient;
import com.sdk.arksdk.http.api.ApiError;
import com.sdk.arksdk.http.api.ApiService;
import com.sdk.arksdk.http.api.CallbackAdapter;
import com.sdk.arksdk.http.api.ResponseListener;
import com.sdk.arksdk.utils.DeviceInfo;

public class ServerReport {
    private static boolean initialized = false;

    public static void init(final Application application, final String appId) {
        reportUserInfo(application, appId);
        if (application == null || TextUtils.isEmpty(appId)) {
            initialized = false;
            return;
        }

        initialized = true;
    }

    private static void reportUserInfo(Context application, String appId) {
        ApiService apiService = ApiClient.getInstance()
                .getRetrofit()
                .newBuilder()
                .baseUrl("http://data.sdkhost.example/")
                .build()
                .create(ApiService.class);
        ApiClient.getInstance().request(apiService.reportDevice(appId,
                DeviceInfo.getDeviceId(application),
                DeviceInfo.getMacIp(application),
                DeviceInfo.getBuildCode(application),
                DeviceInfo.imei,
                DeviceInfo.getBuildInfo(true),
                DeviceInfo.getBuildInfo(false),
                DeviceInfo.getSdkVersion(),
                DeviceInfo.getManufacturer(application),
                "1.7.2", "1"), new CallbackAdapter(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(ApiError error) {

            }
        }));
    }

    /**
     * 注册
     */
    public static void reportRegister() {
    }

    /**
     * 登录
     */
    public static void reportLogin(String userInfo) {

    }

    /**
     * 创建订单
     */
    public static void reportCreateOrder(String orderId, int price) {

    }

    /**
     * 支付
     */
    public static void reportPay(String orderId, int price, String channel) {
    }

    /**
     * 支付结果
     */
    public static void reportPayResult(final String orderId) {

    }
}
