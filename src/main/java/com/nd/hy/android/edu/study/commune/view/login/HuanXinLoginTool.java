/*
 * Stores and reads one boolean, whether the last chat login succeeded, in a private
 * SharedPreferences file.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Context;

/**
 * Whether the last chat login succeeded, kept in SharedPreferences.
 */
public class HuanXinLoginTool {

    private static final String PREFS = "huanxin_login";
    private static final String KEY_STATUS = "login_status";

    public static boolean getHuanXinLoginStatus(Context context) {
        // Returns false when nothing has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STATUS, false);
    }

    public static void saveHuanXinLoginStatus(boolean status, Context context) {
        // apply() writes to disk asynchronously, while the new value is readable at once through
        // the same preferences.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STATUS, status).apply();
    }
}
