package com.nd.hy.android.edu.study.commune.view.drm.util;

import com.nd.hy.android.edu.study.commune.view.util.SdCardStatus;

import java.io.File;

/**
 * Files of downloaded contents: "<key><suffix>" in the SD-card cache dir, e.g. "Intro(42).pcm".
 */
public class MediaUtil {

    public static File getFile(String key, String suffix) {
        return new File(SdCardStatus.getDefaulstCacheDirInSdCard() + key + suffix);
    }

    public static boolean isFileExist(String key, String suffix) {
        File file = getFile(key, suffix);
        return file.isFile() && file.length() > 0;
    }
}
