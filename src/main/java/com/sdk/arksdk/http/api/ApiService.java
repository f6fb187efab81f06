/*
 * Declares form-encoded POST endpoints relative to ApiClient's base URL. There are four report
 * calls keyed by app_id and three pay calls, each carrying the session token as a header named
 * token plus a sign form field. Each method returns a Call of ApiResponse, meant to run through
 * ApiClient.request with a CallbackAdapter.
 */
package com.sdk.arksdk.http.api;

import com.sdk.arksdk.entity.WxPayEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The tests wait for this at /report/device, matched by app_id, after each ServerReport.init.
     */
    @FormUrlEncoded
    @POST("report/device")
    Call<ApiResponse<Object>> reportDevice(@Field("app_id") String appId,
                                           @Field("device_id") String deviceId,
                                           @Field("mac") String mac,
                                           @Field("build_code") int buildCode,
                                           @Field("imei") String imei,
                                           @Field("model") String model,
                                           @Field("os_version") String osVersion,
                                           @Field("os_sdk") int osSdk,
                                           @Field("manufacturer") String manufacturer,
                                           @Field("sdk_version") String sdkVersion,
                                           @Field("platform") String platform);

    /**
     * Sent on a reported login; the test matches it by user_id and expects the app_id from init.
     */
    @FormUrlEncoded
    @POST("report/login")
    Call<ApiResponse<Object>> reportLogin(@Field("app_id") String appId, @Field("user_id") String userId);

    /**
     * price is an int in hundredths of a yuan; a product_price of 600 reaches the server form as
     * the text "600".
     */
    @FormUrlEncoded
    @POST("report/order")
    Call<ApiResponse<Object>> reportCreateOrder(@Field("app_id") String appId, @Field("order_no") String orderNo,
                                                @Field("price") int price);

    /**
     * channel is text; the tests expect alipay for an Alipay payment and weixinpay for pay type 2.
     */
    @FormUrlEncoded
    @POST("report/pay")
    Call<ApiResponse<Object>> reportPay(@Field("app_id") String appId, @Field("order_no") String orderNo,
                                        @Field("price") int price, @Field("channel") String channel);

    /**
     * The answer's data is a plain String rather than an object.
     */
    @FormUrlEncoded
    @POST("pay/alipay")
    Call<ApiResponse<String>> alipay(@Header("token") String token, @Field("sign") String sign,
                                     @Field("order_no") String orderNo, @Field("user_id") String userId);

    /**
     * The answer's data is a WxPayEntity; the pay screen test expects the URL handed to the H5
     * screen to end with the order number.
     */
    @FormUrlEncoded
    @POST("pay/wxpay")
    Call<ApiResponse<WxPayEntity>> wxPay(@Header("token") String token, @Field("sign") String sign,
                                         @Field("order_no") String orderNo, @Field("user_id") String userId);

    /**
     * pay_type tells the server which channel's payment to check for order_no.
     */
    @FormUrlEncoded
    @POST("pay/query")
    Call<ApiResponse<Object>> queryOrder(@Header("token") String token, @Field("sign") String sign,
                                         @Field("order_no") String orderNo, @Field("pay_type") String payType);
}
