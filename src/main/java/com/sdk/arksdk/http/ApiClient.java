/*
 * Builds one Retrofit instance on OkHttp with Gson and hands it out through a lazily created
 * singleton, from which ApiRequests builds the service. Callbacks run on the main Looper, so
 * answers can touch views, but the main Looper must run before any answer is handled. request
 * hands the call to the adapter before enqueuing it, so the adapter can show loading and keep the
 * call for cancelling.
 */
package com.sdk.arksdk.http;

import android.os.Handler;
import android.os.Looper;

import com.sdk.arksdk.http.api.ApiResponse;
import com.sdk.arksdk.http.api.CallbackAdapter;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.sdkhost.example/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    /**
     * synchronized so that two first calls arriving at once build only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> void request(Call<ApiResponse<T>> call, CallbackAdapter<T> adapter) {
        // onStart must come before enqueue: it stores the call that onCancel later cancels, and it
        // shows loading before any answer can arrive.
        adapter.onStart(call);
        call.enqueue(adapter);
    }
}
