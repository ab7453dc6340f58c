/*
 * Enum singleton storing the installed version code and name in the app_version_info preferences
 * and reading the stored code back.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The version code and name of the last run, kept in SharedPreferences (nothing before the first
 * run).
 */
public enum AppVersionInfoWrapper {
    INSTANCE;

    private static final String PREFS = "app_version_info";
    private static final String KEY_CODE = "version_code";
    private static final String KEY_NAME = "version_name";

    private SharedPreferences prefs() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getBeforeVersionCode() {
        // Returns 0 when cacheVersionCode has never run, e.g. on the first start after install.
        return prefs().getInt(KEY_CODE, 0);
    }

    public void cacheVersionCode() {
        // apply writes to disk in the background; a read right after already sees the new value.
        prefs().edit().putInt(KEY_CODE, AndroidUtil.getVerCode(AppContextUtil.getContext())).apply();
    }

    public void cacheVersionName() {
        Context context = AppContextUtil.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            prefs().edit().putString(KEY_NAME, name).apply();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
