/*
 * Holds the chat module's process-wide state in one shared instance: the application context, the
 * app-supplied interface, the current chat user name, a listener flag and a profile holder.
 * resetServer clears all of it. logout ends the EMChatManager session and drops the user name, the
 * flag and the profile. UserProfileManager is an inner, non-static class, so its nickname fallback
 * reads the current user name of the enclosing ChatHelper.
 */
package com.nd.hy.android.commune.chat.module;

import android.content.Context;

import com.easemob.chat.EMChatManager;

/**
 * 聊天模块入口（基于环信 EMChatManager）
 */
public class ChatHelper {

    private static final ChatHelper INSTANCE = new ChatHelper();

    private Context            mContext;
    private ChatInterface      mChatInterface;
    private String             mCurrentUserName;
    private boolean            mListenersRegistered;
    /**
     * Replaced, not cleared, on reset and logout, so a reference fetched earlier still holds the
     * old nick and avatar.
     */
    private UserProfileManager mUserProfileManager = new UserProfileManager();

    public static ChatHelper getInstance() {
        return INSTANCE;
    }

    /** 重置聊天模块的状态（应用启动时调用） */
    public void resetServer() {
        mContext = null;
        mChatInterface = null;
        mCurrentUserName = null;
        mListenersRegistered = false;
        mUserProfileManager = new UserProfileManager();
    }

    public void init(Context context) {
        // Keeping the application context stops the singleton from holding a shorter-lived
        // context; the given context is used only when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setChatInterface(ChatInterface chatInterface) {
        mChatInterface = chatInterface;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    public void registerGroupAndContactListener() {
        mListenersRegistered = true;
    }

    public void setCurrentUserName(String userName) {
        mCurrentUserName = userName;
    }

    public UserProfileManager getUserProfileManager() {
        return mUserProfileManager;
    }

    /** 退出聊天 */
    public void logout() {
        EMChatManager.getInstance().logout();
        mCurrentUserName = null;
        mListenersRegistered = false;
        mUserProfileManager = new UserProfileManager();
    }

    /** 聊天模块向应用取数据的接口 */
    public interface ChatInterface {
    }

    /** 当前聊天用户的昵称和头像 */
    public class UserProfileManager {

        private String mNick;
        private String mAvatarUrl;

        /** 取当前用户信息：没有昵称时用当前聊天用户名 */
        public void asyncGetCurrentUserInfo() {
            if (mNick == null) {
                // Fills only an unset nick: the name from setCurrentUserName wins, otherwise the
                // user EMChatManager reports; a nick set through setCurrentUserInfo is never
                // overwritten here.
                mNick = mCurrentUserName != null ? mCurrentUserName : EMChatManager.getInstance().getCurrentUser();
            }
        }

        public void setCurrentUserInfo(String nick, String avatarUrl) {
            mNick = nick;
            mAvatarUrl = avatarUrl;
        }
    }
}
