/*
 * Stores an int total per key in a private SharedPreferences file; a key never saved reads as 0,
 * the same value as a saved empty total.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 列表总数缓存
 */
public class TotalCache {

    private static final String PREFS_NAME = "total_cache";

    private static SharedPreferences getPrefs() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getTotal(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static void save(String key, int total) {
        getPrefs().edit().putInt(key, total).commit();
    }
}
