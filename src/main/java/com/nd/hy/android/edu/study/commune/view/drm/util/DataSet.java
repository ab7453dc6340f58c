package com.nd.hy.android.edu.study.commune.view.drm.util;

import com.nd.hy.android.commune.data.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory download states, one DownloadInfo per key ("title(courseContentId)"). Downloader
 * threads write it, the rows read it on the main thread.
 */
public class DataSet {

    private static final Map<String, DownloadInfo> downloadInfoMap = new ConcurrentHashMap<>();

    public static DownloadInfo getDownloadInfo(String key) {
        return key == null ? null : downloadInfoMap.get(key);
    }

    public static void addDownloadInfo(String key, DownloadInfo downloadInfo) {
        downloadInfoMap.put(key, downloadInfo);
    }

    public static void removeDownloadInfo(String key) {
        if (key != null) {
            downloadInfoMap.remove(key);
        }
    }
}
