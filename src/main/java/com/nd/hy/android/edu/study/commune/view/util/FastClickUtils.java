package com.nd.hy.android.edu.study.commune.view.util;

import android.os.SystemClock;

/**
 * Drops a second click that follows the previous one within MIN_INTERVAL ms.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - sLastClickTime;
        sLastClickTime = now;
        // A negative delta (a clock started again) counts as a new click.
        return delta >= 0 && delta < MIN_INTERVAL;
    }
}
