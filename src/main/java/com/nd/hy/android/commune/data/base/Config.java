/*
 * Holds application constants and two pieces of runtime configuration: the cache directory set by
 * init and the server URL read from a system property on each call. getCacheDir returns null until
 * init has run.
 */
package com.nd.hy.android.commune.data.base;

import android.content.Context;

/**
 * 应用配置
 */
public class Config {

    /** 服务器地址的系统属性名，例如 -Dcommune.server=http://127.0.0.1:43210 */
    public static final String SERVER_PROPERTY      = "commune.server";
    public static final String DEFAULT_SERVER_URL   = "http://localhost:8080";

    public static final String  APP_ID     = "commune";
    /** 接口路径中 {BaseUrl} 的值 */
    public static final String  RAW_API    = "commune";
    /** 为 true 时密码输入框不限制字符 */
    public static final boolean NO_DIGITS  = true;

    /** 文章分类：通知公告 */
    public static final int NOTICE   = 34;
    /** 文章分类：简报 */
    public static final int BRIEFING = 290;
    /** 文章分类：培训动态 */
    public static final int TRAIN    = 35;

    private static final String PROJECT_ID = "1";

    private static String  sCacheDir;

    public static void init(Context context, String cacheDir) {
        sCacheDir = cacheDir;
    }

    public static String getProjectId() {
        return PROJECT_ID;
    }

    /** 缓存目录，以路径分隔符结尾 */
    public static String getCacheDir() {
        return sCacheDir;
    }

    /** 服务器地址：系统属性 commune.server，未设置时为 http://localhost:8080 */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_SERVER_URL;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
