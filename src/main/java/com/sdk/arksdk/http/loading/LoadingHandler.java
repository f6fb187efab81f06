/*
 * Shows and hides one progress dialog in response to messages posted to this handler, so callers
 * can schedule either action with delayed sends. A show message first dismisses any visible
 * dialog, then builds a new one from the stored text and cancel settings. A dismiss message closes
 * the dialog and drops the reference. The dialog is displayed only when the context is an Activity
 * that is not finishing.
 */
package com.sdk.arksdk.http.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.StringUtils;

/**
 * 显示和取消loading框
 * <p>
 * SHOW和DISMISS两种消息可结合handler的sendMessageDelayed()使用
 */
public class LoadingHandler extends Handler {
    /**
     * Values for Message.what; handleMessage ignores any other value.
     */
    public static final int MSG_SHOW = 1;
    public static final int MSG_DISMISS = 2;

    /**
     * Used to build the dialog; when it is null, no dialog is created.
     */
    private Context context;
    private CancelCallback callback;
    private boolean cancelable;
    private String message;
    private ProgressDialog dialog;

    public LoadingHandler(Context context,
                          CancelCallback callback,
                          String message,
                          boolean cancelable) {
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
        this.message = message;
    }

    private void showDialog() {
        dismissDialog();
        if (dialog == null && context != null) {
            dialog = new ProgressDialog(context);
            // Falls back to the default loading text when the message is null or empty.
            dialog.setMessage(StringUtils.isEmpty(message) ? "加载中" : message);
            dialog.setCancelable(cancelable);
            // Touching outside never cancels the dialog; only the back key can, and only when
            // cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            // The listener is attached only when cancelable is true, and it calls the callback
            // directly, so the callback must be non-null in that case.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
            }
            // A context that is not an Activity, or an Activity that is finishing, gets the dialog
            // built but never shown.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    private void dismissDialog() {
        // The reference is cleared after dismissing so the next show builds a new dialog with the
        // current message.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW:
                showDialog();
                break;
            case MSG_DISMISS:
                dismissDialog();
                break;
        }
    }

    /**
     * Takes effect on the next show, because each show builds a new dialog from this field.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
