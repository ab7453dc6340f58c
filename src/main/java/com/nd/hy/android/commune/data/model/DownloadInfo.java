package com.nd.hy.android.commune.data.model;

/**
 * Download state of one course content, kept in DataSet under the content's key. status: 100
 * waiting, 200 running, 300 paused, 400 done, anything else failed; progress is a percent.
 * Written on the downloader's thread and read on the main thread.
 */
public class DownloadInfo {

    private volatile int status;
    private volatile int progress;

    public DownloadInfo(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
