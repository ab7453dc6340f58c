package com.nd.hy.android.edu.study.commune.view.download;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the download manager: named "download-<n>", daemon, so they never keep the process
 * alive.
 */
public class CustomDownloadThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "download-" + threadCount.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
