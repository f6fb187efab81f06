/*
 * Posts device, login, order and payment events to the reporting server through a Retrofit service
 * built from the shared client with its own base address. init stores the app id and sends the
 * device report at once, then sets the flag that every other report checks. Both response
 * callbacks are empty, so a failed report is neither retried nor surfaced.
 */
package com.sdk.arksdk.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sdk.arksdk.http.ApiClient;
import com.sdk.arksdk.http.api.ApiError;
import com.sdk.arksdk.http.api.ApiResponse;
import com.sdk.arksdk.http.api.ApiService;
import com.sdk.arksdk.http.api.CallbackAdapter;
import com.sdk.arksdk.http.api.ResponseListener;
import com.sdk.arksdk.utils.ArkLog;
import com.sdk.arksdk.utils.DeviceInfo;

import retrofit2.Call;

public class ServerReport {
    private static boolean initialized = false;
    private static String appId;

    public static void init(final Application application, final String appId) {
        // The app id is stored and the device report is attempted before the checks below, so that
        // report goes out even when init then fails.
        ServerReport.appId = appId;
        reportUserInfo(application, appId);
        if (application == null || TextUtils.isEmpty(appId)) {
            initialized = false;
            return;
        }

        initialized = true;
    }

    /**
     * Builds a new service on each call by copying the shared Retrofit setup and swapping the base
     * address, which leaves the shared instance unchanged.
     */
    private static ApiService dataService() {
        return ApiClient.getInstance()
                .getRetrofit()
                .newBuilder()
                .baseUrl("http://data.sdkhost.example/")
                .build()
                .create(ApiService.class);
    }

    /**
     * Fire and forget: the result of the call is discarded whether it succeeds or fails.
     */
    private static void post(Call<ApiResponse<Object>> call) {
        ApiClient.getInstance().request(call, new CallbackAdapter(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(ApiError error) {

            }
        }));
    }

    private static void reportUserInfo(Context application, String appId) {
        post(dataService().reportDevice(appId,
                DeviceInfo.getDeviceId(application),
                DeviceInfo.getMacIp(application),
                DeviceInfo.getBuildCode(application),
                DeviceInfo.imei,
                DeviceInfo.getBuildInfo(true),
                DeviceInfo.getBuildInfo(false),
                DeviceInfo.getSdkVersion(),
                DeviceInfo.getManufacturer(application),
                "1.7.2", "1"));
    }

    /**
     * 注册
     */
    public static void reportRegister() {
    }

    /**
     * 登录
     */
    public static void reportLogin(String userId) {
        // Dropped unless init received an application and a non-empty app id.
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "Server登录");
        post(dataService().reportLogin(appId, userId));
    }

    /**
     * 创建订单
     */
    public static void reportCreateOrder(String orderId, int price) {
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "Server创建订单");
        post(dataService().reportCreateOrder(appId, orderId, price));
    }

    /**
     * 支付
     */
    public static void reportPay(String orderId, int price, String channel) {
        if (!initialized) {
            return;
        }
        ArkLog.log("ArkReport", "Server支付");
        post(dataService().reportPay(appId, orderId, price, channel));
    }

    /**
     * 支付结果
     */
    public static void reportPayResult(final String orderId) {

    }
}
