/*
 * Relays a pay outcome to the one listener the game has registered. A later setPayListener
 * replaces the earlier listener, and outcomes sent while no listener is set are dropped.
 */
package com.sdk.arksdk.core;

public class PayNotifier {
    /**
     * The game implements these callbacks; onPayFailed carries a message.
     */
    public interface PayListener {
        void onPaySuccess();

        void onPayFailed(String msg);
    }

    private static final PayNotifier INSTANCE = new PayNotifier();

    private PayListener listener;

    public static PayNotifier getInstance() {
        return INSTANCE;
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    public void onPaySuccess() {
        if (listener != null) {
            listener.onPaySuccess();
        }
    }

    public void onPayFailed(String msg) {
        if (listener != null) {
            listener.onPayFailed(msg);
        }
    }
}
