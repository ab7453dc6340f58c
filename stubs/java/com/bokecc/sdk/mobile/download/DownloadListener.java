// Stand-in written for this project: replaces the CC video SDK's download listener.
package com.bokecc.sdk.mobile.download;

public interface DownloadListener {

    /** Bytes written so far and the file's whole size (-1 while unknown). */
    void handleProcess(long current, long total, String videoId);

    /** The transfer failed; status is the downloader's status after the failure. */
    void handleException(Exception e, int status);

    /** One of Downloader's WAIT, DOWNLOAD, PAUSE, FINISH. */
    void handleStatus(String videoId, int status);

    void handleCancel(String videoId);
}
