/*
 * The caller's side of CallbackAdapter: one call per answer, either onSuccess with the data or
 * onError.
 */
package com.sdk.arksdk.http.api;

public interface ResponseListener<T> {
    void onSuccess(T data);

    void onError(ApiError error);
}
