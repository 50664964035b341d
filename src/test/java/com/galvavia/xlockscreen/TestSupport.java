package com.galvavia.xlockscreen;

import android.os.Handler;

import org.robolectric.util.ReflectionHelpers;

import cipher.MessageLoopDrainer;

/** What every Robolectric test of the app calls first. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * App.onCreate posts cipher.MessageLoopDrainer, a nested loop over MessageQueue.next(). Under
     * Robolectric's paused main looper next() waits for a clock that only the test advances, so the
     * loop would hang the test thread, and it would swallow the exceptions a test must see. The
     * drainer's own handler carries nothing else, so its pending post is dropped before the looper runs.
     */
    public static void holdDrainer() {
        Handler handler = ReflectionHelpers.getStaticField(MessageLoopDrainer.class, "handler");
        handler.removeCallbacksAndMessages(null);
    }
}
