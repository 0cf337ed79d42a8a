/*
 * Polls the condition on the test thread and idles the main looper between polls so posted
 * callbacks run. It sleeps 20 ms each round so background threads can progress, and it fails with
 * an AssertionError after about 10 seconds.
 */
package com.ixroria.bravovex.proguard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work that crosses threads (server calls, chat callbacks) while running the main looper.
 */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
