/*
 * Supplies the RxJava scheduler for IO-bound work, Schedulers.io.
 */
package com.nd.hy.android.commune.data.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
