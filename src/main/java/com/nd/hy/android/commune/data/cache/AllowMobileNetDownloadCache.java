/*
 * Persists the choice about downloading over mobile data as a boolean in its own SharedPreferences
 * file; commit writes it synchronously.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 是否允许使用移动网络下载
 */
public class AllowMobileNetDownloadCache {

    private static final String PREFS_NAME = "allow_mobile_net_download";
    private static final String KEY_CHECK  = "check_status";

    public static void setCheckStatus(boolean check) {
        AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_CHECK, check).commit();
    }
}
