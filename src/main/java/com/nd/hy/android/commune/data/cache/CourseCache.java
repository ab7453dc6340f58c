/*
 * File cache for serializable objects in the course_cache folder of Config's cache directory, one
 * file per key. Each file is named by the key's MD5, so any key string gives a valid file name.
 * Read and write failures are logged and swallowed: getData then returns null, and saveData only
 * logs. Both do nothing when Config.init has not set a cache directory or the key is null.
 */
package com.nd.hy.android.commune.data.cache;

import android.util.Log;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.base.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 课程统计信息的文件缓存（Java 序列化，存放在 Config 的缓存目录下）
 */
public class CourseCache {

    private static final String TAG     = "CourseCache";
    private static final String DIR     = "course_cache";

    /** 没有缓存或读取失败时返回 null */
    public static Object getData(String key) {
        File file = getFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "read " + key, e);
            return null;
        }
    }

    public static void saveData(String key, Serializable data) {
        File file = getFile(key);
        if (file == null) {
            return;
        }
        // Creates the course_cache folder on the first save; the result is not checked, so a
        // failure surfaces as the write exception logged below.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            Log.w(TAG, "save " + key, e);
        }
    }

    private static File getFile(String key) {
        String cacheDir = Config.getCacheDir();
        if (cacheDir == null || key == null) {
            return null;
        }
        return new File(new File(cacheDir, DIR), MD5.toMd5(key));
    }
}
