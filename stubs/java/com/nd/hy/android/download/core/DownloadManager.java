// Stand-in written for this project: replaces the download library's manager; it keeps the settings it is given.
package com.nd.hy.android.download.core;

import android.content.Context;

import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;

import java.util.concurrent.ThreadFactory;

public final class DownloadManager {

    private static volatile DownloadManager sInstance;

    private final Context mContext;
    private final String mRootPath;
    private boolean mAnalyzeDNS = true;
    private AbsRepositoryHandler mDefaultRepositoryHandler;
    private ThreadFactory mDownloadThreadFactory;

    private DownloadManager(Context context, String rootPath) {
        mContext = context.getApplicationContext();
        mRootPath = rootPath;
    }

    /** Replaces any earlier instance. rootPath may be null. */
    public static synchronized void init(Context context, String rootPath) {
        sInstance = new DownloadManager(context, rootPath);
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public void setAnalyzeDNS(boolean analyzeDNS) {
        mAnalyzeDNS = analyzeDNS;
    }

    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        mDefaultRepositoryHandler = handler;
    }

    public void setDownloadThreadFactory(ThreadFactory factory) {
        mDownloadThreadFactory = factory;
    }
}
