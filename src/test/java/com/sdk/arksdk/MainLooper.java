package com.sdk.arksdk;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

public class MainLooper {
    /** Runs the main Looper, where the backend's answers arrive, until done holds or ten seconds pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
