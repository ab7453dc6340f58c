/*
 * Single-instance logout entry that clears the stored login state, ends the chat session through
 * ChatHelper.logout, and empties the in-memory class and friend maps of UserHelp.
 */
package com.nd.hy.android.commune.data.cache;

import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.constant.UserHelp;

/**
 * 退出登录时清除本地登录信息
 */
public enum UserLoginCacheWrapper {

    INSTANCE;

    /** 清除登录状态（保留最近登录的账号）、退出聊天、清空内存中的班级和好友 */
    public void cleanLoginUserCache() {
        AuthProvider.INSTANCE.logout();
        ChatHelper.getInstance().logout();
        UserHelp.getmAllClass().clear();
        UserHelp.getmAllUsers().clear();
    }
}
