package com.veldavex.generator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while servers, Glide and AsyncTasks work on their own threads. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Idles the main looper every 100 ms until done holds, for at most tenths tenths of a second. */
    public static void waitFor(BooleanSupplier done, int tenths) throws InterruptedException {
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
