/*
 * Gives one ApiService, built from ApiClient's Retrofit on the first call and reused after that;
 * synchronized, so concurrent first calls build it only once.
 */
package com.sdk.arksdk.http.api;

import com.sdk.arksdk.http.ApiClient;

public class ApiRequests {
    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            service = ApiClient.getInstance().getRetrofit().create(ApiService.class);
        }
        return service;
    }
}
