// Stand-in written for this project: replaces the CC video SDK's downloader (plain HTTP download of a url).
package com.bokecc.sdk.mobile.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file on its own thread. Each start or resume reports WAIT, then DOWNLOAD,
 * progress, and FINISH; a failure reports handleException with status PAUSE (resume retries).
 * pause keeps the partial file and resume continues it with an HTTP range request; cancel stops
 * and deletes it. Listener calls come from the download thread, except those of pause and cancel,
 * which come from their caller.
 */
public class Downloader {

    public static final int WAIT     = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE    = 300;
    public static final int FINISH   = 400;

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final File   mFile;
    private final String mVideoId;
    private final String mUrl;

    private volatile DownloadListener mListener;
    private volatile int              mStatus = WAIT;
    private Task                      mTask;
    private Thread                    mThread;

    /** One run of the transfer; a pause or cancel stops it, a later start makes a new one. */
    private static final class Task {
        volatile boolean           stopped;
        volatile boolean           cancelled;
        volatile boolean           ended;
        volatile HttpURLConnection connection;
    }

    public Downloader(File file, String videoId, String url) {
        mFile = file;
        mVideoId = videoId;
        mUrl = url;
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    public int getStatus() {
        return mStatus;
    }

    public synchronized void start() {
        if (mStatus == FINISH || (mTask != null && !mTask.stopped && !mTask.ended)) {
            return;
        }
        final Task task = new Task();
        final Thread previous = mThread;
        mTask = task;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    // the stopped transfer must have let go of the file
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                transfer(task);
            }
        }, "Downloader-" + mVideoId);
        mThread.setDaemon(true);
        mThread.start();
    }

    public void pause() {
        synchronized (this) {
            if (mTask == null || mTask.stopped || mTask.ended || (mStatus != WAIT && mStatus != DOWNLOAD)) {
                return;
            }
            stop(mTask);
            mStatus = PAUSE;
            notifyStatus(PAUSE);
        }
    }

    public void resume() {
        synchronized (this) {
            if (mStatus != PAUSE) {
                return;
            }
        }
        start();
    }

    public void cancel() {
        synchronized (this) {
            if (mTask != null) {
                mTask.cancelled = true;
                stop(mTask);
            }
            mStatus = WAIT;
        }
        mFile.delete();
        DownloadListener listener = mListener;
        if (listener != null) {
            listener.handleCancel(mVideoId);
        }
    }

    private static void stop(Task task) {
        task.stopped = true;
        HttpURLConnection connection = task.connection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void transfer(Task task) {
        HttpURLConnection connection = null;
        try {
            if (!changeStatus(task, WAIT) || !changeStatus(task, DOWNLOAD)) {
                return;
            }
            long existing = mFile.exists() ? mFile.length() : 0;
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            task.connection = connection;
            if (task.stopped) {
                return;
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            boolean append;
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
                total = rangeTotal(connection.getHeaderField("Content-Range"));
                if (total < 0) {
                    long length = headerLength(connection);
                    total = length < 0 ? -1 : existing + length;
                }
            } else if (code == 416 && existing > 0) {
                // the file is already whole
                progress(task, existing, existing);
                changeStatus(task, FINISH);
                return;
            } else if (code >= 200 && code < 300) {
                append = false;
                existing = 0;
                total = headerLength(connection);
            } else {
                throw new IOException("HTTP " + code + " for " + mUrl);
            }
            File parent = mFile.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long current = existing;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(mFile, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.stopped) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        progress(task, current, total);
                    }
                }
            }
            if (task.stopped) {
                return;
            }
            progress(task, current, total < 0 ? current : total);
            changeStatus(task, FINISH);
        } catch (Exception e) {
            fail(task, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            task.ended = true;
            if (task.cancelled) {
                mFile.delete();
            }
        }
    }

    /**
     * Sets and reports the status unless the task was stopped; false when it was. Reported under
     * the lock, so a pause can't be overtaken by an older status.
     */
    private synchronized boolean changeStatus(Task task, int status) {
        if (task.stopped || mTask != task) {
            return false;
        }
        mStatus = status;
        notifyStatus(status);
        return true;
    }

    private void progress(Task task, long current, long total) {
        DownloadListener listener = mListener;
        if (listener != null && !task.stopped) {
            listener.handleProcess(current, total, mVideoId);
        }
    }

    private void fail(Task task, Exception e) {
        synchronized (this) {
            // a pause or cancel breaks the connection on purpose
            if (task.stopped || mTask != task) {
                return;
            }
            mStatus = PAUSE;
            DownloadListener listener = mListener;
            if (listener != null) {
                listener.handleException(e, PAUSE);
            }
        }
    }

    private void notifyStatus(int status) {
        DownloadListener listener = mListener;
        if (listener != null) {
            listener.handleStatus(mVideoId, status);
        }
    }

    private static long headerLength(HttpURLConnection connection) {
        try {
            String value = connection.getHeaderField("Content-Length");
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The whole size from "bytes a-b/total", -1 when absent. */
    private static long rangeTotal(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        try {
            return slash < 0 ? -1 : Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
