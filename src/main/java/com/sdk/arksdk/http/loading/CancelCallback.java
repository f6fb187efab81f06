/*
 * CallbackAdapter implements this by cancelling its stored call, and it passes itself to
 * LoadingHandler.
 */
package com.sdk.arksdk.http.loading;

public interface CancelCallback {
    void onCancel();
}
