package com.velleren.everyday;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Retrofit posts its callbacks to the main looper: tests idle it until what they wait for holds.
 */
public final class Await {
    /**
     * Holds only a static helper, so it is never instantiated.
     */
    private Await() {
    }

    /**
     * Idles the main looper until the condition holds; fails after five seconds.
     */
    public static void until(BooleanSupplier condition) {
        // The condition is checked after each idle and before the deadline, so a condition that
        // turns true on the last idle still passes. The 20 ms sleep lets network threads post
        // their callbacks between idles.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
