package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folder on external storage (the app's own external files dir, or its internal files
 * dir when there is none).
 */
public class SdCardStatus {

    private static String sCacheDir;

    public static void init(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        sCacheDir = new File(base, dirName).getAbsolutePath() + File.separator;
    }

    /**
     * A writable directory path ending in the separator; it is created when missing.
     */
    public static String getDefaulstCacheDirInSdCard() {
        if (sCacheDir == null) {
            throw new IllegalStateException("SdCardStatus.init was not called");
        }
        File dir = new File(sCacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + sCacheDir);
        }
        return sCacheDir;
    }
}
