package com.nd.hy.android.edu.study.commune.view.study;

import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;

import java.util.ArrayList;

/**
 * Controls the content downloads of DownloaderHelper as a whole.
 */
public class DownloadController {

    /** Pauses every waiting or running download, e.g. on logout. */
    public static void pauseAllTasks() {
        for (String key : new ArrayList<>(DownloaderHelper.mDownloaderHashMap.keySet())) {
            DownloaderHelper.pause(key);
        }
    }
}
