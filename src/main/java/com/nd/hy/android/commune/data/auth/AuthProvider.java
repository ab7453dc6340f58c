/*
 * Keeps the login state in a private SharedPreferences file behind a single enum instance. login
 * writes the flag, user name and last account together, while logout removes the flag, user name
 * and video cookie but leaves the last account. Every read goes through getPrefs, so nothing is
 * cached in memory and the values survive process restarts.
 */
package com.nd.hy.android.commune.data.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 登录状态（保存在 SharedPreferences 中）
 */
public enum AuthProvider {

    INSTANCE;

    private static final String PREFS_NAME        = "auth_provider";
    private static final String KEY_IS_LOGIN      = "is_login";
    private static final String KEY_USER_NAME     = "user_name";
    private static final String KEY_LAST_ACCOUNT  = "last_account";
    private static final String KEY_VIDEO_COOKIE  = "video_cookie";

    private SharedPreferences getPrefs() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录成功后记录：已登录、用户名、最近登录的账号
     */
    public void login(String userName, String account) {
        // commit writes synchronously, so isLogin and getUserName see the new values as soon as
        // this returns.
        getPrefs().edit()
                .putBoolean(KEY_IS_LOGIN, true)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_LAST_ACCOUNT, account)
                .commit();
    }

    /**
     * 退出登录；最近登录的账号保留，下次登录时填入
     */
    public void logout() {
        getPrefs().edit()
                .remove(KEY_IS_LOGIN)
                .remove(KEY_USER_NAME)
                .remove(KEY_VIDEO_COOKIE)
                .commit();
    }

    public boolean isLogin() {
        return getPrefs().getBoolean(KEY_IS_LOGIN, false);
    }

    /** 当前用户名，未登录时为空串 */
    public String getUserName() {
        return getPrefs().getString(KEY_USER_NAME, "");
    }

    /** 最近登录的账号，没有时为空串 */
    public String getLastUserAccount() {
        return getPrefs().getString(KEY_LAST_ACCOUNT, "");
    }

    public void saveVideoCookie(String cookie) {
        getPrefs().edit().putString(KEY_VIDEO_COOKIE, cookie).commit();
    }
}
