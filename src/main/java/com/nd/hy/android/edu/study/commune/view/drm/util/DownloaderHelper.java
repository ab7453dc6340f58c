/*
 * Keeps two entries per getKey key: the live Downloader in mDownloaderHashMap and its DownloadInfo
 * in DataSet. download acts as a toggle over them, pause flips a live entry, and start builds a
 * fresh pair and registers it before starting. Each listener callback first checks isCurrent, so a
 * downloader that has been replaced can no longer change the entry. Status values come from
 * Downloader, with STATUS_ERROR added for exceptions.
 */
package com.nd.hy.android.edu.study.commune.view.drm.util;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a content's media file into the SD-card cache dir as "title(courseContentId).pcm".
 * Its DownloadInfo in DataSet follows the downloader; every change posts
 * EVENT_DOWNLOAD_CHANGED so the rows are redrawn.
 */
public class DownloaderHelper {

    public static final String SUFFIX = ".pcm";
    public static final String EVENT_DOWNLOAD_CHANGED = "download_state_changed";
    /** Any status other than 100, 200, 300 and 400 is shown as failed. */
    public static final int STATUS_ERROR = 500;

    /**
     * Only handleCancel removes an entry; start overwrites one.
     */
    public static Map<String, Downloader> mDownloaderHashMap = new ConcurrentHashMap<>();

    public static String getKey(CourseContent courseContent) {
        // Two contents with the same title and id share one key, and so one download and one file.
        return courseContent.getContentTitle() + "(" + courseContent.getCourseContentId() + ")";
    }

    /**
     * Starts the content's download; a waiting or running one is paused, a paused one resumed and
     * a finished one whose file exists is left alone.
     */
    public static void download(CourseContent courseContent) {
        String key = getKey(courseContent);
        Downloader downloader = mDownloaderHashMap.get(key);
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(key);
        // Without both entries, or for any other status (an error, or finished with no file), the
        // code falls through to a fresh start.
        if (downloader != null && downloadInfo != null) {
            int status = downloadInfo.getStatus();
            if (status == Downloader.WAIT || status == Downloader.DOWNLOAD) {
                pause(key);
                return;
            } else if (status == Downloader.PAUSE) {
                // Marked WAIT, not DOWNLOAD; handleStatus later writes whatever status the
                // downloader reports.
                downloadInfo.setStatus(Downloader.WAIT);
                downloader.resume();
                notifyChanged();
                return;
            } else if (status == Downloader.FINISH && MediaUtil.isFileExist(key, SUFFIX)) {
                return;
            }
        }
        // start replaces any old pair in both maps; isCurrent then makes the old downloader's
        // callbacks do nothing.
        start(key, courseContent.getResourceUrl());
    }

    /** Pauses the key's download if it is waiting or running. */
    public static void pause(String key) {
        Downloader downloader = mDownloaderHashMap.get(key);
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(key);
        if (downloader == null || downloadInfo == null) {
            return;
        }
        // Paused or finished downloads are left as they are, and no event is posted.
        if (downloadInfo.getStatus() == Downloader.WAIT || downloadInfo.getStatus() == Downloader.DOWNLOAD) {
            downloader.pause();
            downloadInfo.setStatus(Downloader.PAUSE);
            notifyChanged();
        }
    }

    private static void start(final String key, String url) {
        // The target file is named after the key with the .pcm suffix.
        final Downloader downloader = new Downloader(MediaUtil.getFile(key, SUFFIX), key, url);
        final DownloadInfo downloadInfo = new DownloadInfo(Downloader.WAIT, 0);
        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void handleProcess(long current, long total, String videoId) {
                if (!isCurrent(key, downloader)) {
                    return;
                }
                // Whole percent: 512 of 2048 bytes gives 25; a total of 0 or less counts as 0.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // An event is posted only when the whole percent changes, not on every callback.
                if (percent != downloadInfo.getProgress()) {
                    downloadInfo.setProgress(percent);
                    notifyChanged();
                }
            }

            @Override
            public void handleException(Exception e, int status) {
                // Logged even when the downloader is no longer current.
                Ln.e(e);
                if (!isCurrent(key, downloader)) {
                    return;
                }
                // The status passed in is ignored; every exception shows as STATUS_ERROR.
                downloadInfo.setStatus(STATUS_ERROR);
                notifyChanged();
            }

            @Override
            public void handleStatus(String videoId, int status) {
                if (!isCurrent(key, downloader)) {
                    return;
                }
                downloadInfo.setStatus(status);
                // Integer division can leave progress at 99 (2047 of 2048 bytes), so FINISH forces
                // 100.
                if (status == Downloader.FINISH) {
                    downloadInfo.setProgress(100);
                }
                notifyChanged();
            }

            @Override
            public void handleCancel(String videoId) {
                if (!isCurrent(key, downloader)) {
                    return;
                }
                // Cancel drops both entries, so the next download call starts from scratch.
                mDownloaderHashMap.remove(key);
                DataSet.removeDownloadInfo(key);
                notifyChanged();
            }
        });
        // Both entries are in place before start, so the first callbacks find them.
        mDownloaderHashMap.put(key, downloader);
        DataSet.addDownloadInfo(key, downloadInfo);
        // Rows show the WAIT entry before the downloader reports anything.
        notifyChanged();
        downloader.start();
    }

    private static boolean isCurrent(String key, Downloader downloader) {
        // Identity, not equals: only the downloader now in the map counts.
        return mDownloaderHashMap.get(key) == downloader;
    }

    private static void notifyChanged() {
        // One event name for every change; listeners read the new state from DataSet.
        EventBus.postEvent(EVENT_DOWNLOAD_CHANGED);
    }
}
