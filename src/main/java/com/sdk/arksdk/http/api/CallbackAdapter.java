/*
 * Turns Retrofit callbacks into ResponseListener calls and can drive a loading dialog. The
 * constructors that take a context create a LoadingHandler; onStart shows the dialog and stores
 * the call, and either outcome dismisses it before the listener runs. A body with code 0 gives
 * onSuccess with its data; a missing body, a nonzero code or a transport failure gives onError.
 * Cancelling the dialog cancels the stored call, which Retrofit reports through onFailure, so the
 * listener gets onError.
 */
package com.sdk.arksdk.http.api;

import android.content.Context;

import com.sdk.arksdk.http.loading.CancelCallback;
import com.sdk.arksdk.http.loading.LoadingHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackAdapter<T> implements Callback<ApiResponse<T>>, CancelCallback {
    private final ResponseListener<T> listener;
    private LoadingHandler loadingHandler;
    private Call<ApiResponse<T>> call;

    /**
     * No context, so no loading dialog is shown.
     */
    public CallbackAdapter(ResponseListener<T> listener) {
        this(listener, null, false, false);
    }

    /**
     * Shows a loading dialog that the user can cancel.
     */
    public CallbackAdapter(ResponseListener<T> listener, Context context) {
        this(listener, context, true, true);
    }

    public CallbackAdapter(ResponseListener<T> listener, Context context, boolean showLoading, boolean cancelable) {
        this.listener = listener;
        // With a null context or showLoading false, loadingHandler stays null and every
        // sendLoading does nothing.
        if (context != null && showLoading) {
            loadingHandler = new LoadingHandler(context, this, null, cancelable);
        }
    }

    public void onStart(Call<ApiResponse<T>> call) {
        this.call = call;
        sendLoading(LoadingHandler.MSG_SHOW);
    }

    private void sendLoading(int what) {
        if (loadingHandler != null) {
            loadingHandler.sendEmptyMessage(what);
        }
    }

    @Override
    public void onCancel() {
        // call is set only in onStart, so cancelling depends on the request having started through
        // ApiClient.request.
        call.cancel();
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        sendLoading(LoadingHandler.MSG_DISMISS);
        ApiResponse<T> body = response.body();
        // body() is null for a non-2xx status or an empty body, so the HTTP status and reason,
        // such as 404, become the error.
        if (body == null) {
            listener.onError(new ApiError(response.code(), response.message()));
        } else if (body.code == 0) {
            listener.onSuccess(body.data);
        } else {
            listener.onError(new ApiError(body.code, body.msg));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        sendLoading(LoadingHandler.MSG_DISMISS);
        // A transport failure has no server code, so -1 marks it; the throwable's message may be
        // null.
        listener.onError(new ApiError(-1, t.getMessage()));
    }
}
