// Stand-in written for this project: replaces the EaseMob chat SDK's chat manager (no chat server here).
package com.easemob.chat;

import com.easemob.EMCallBack;

/**
 * In-memory chat session: login accepts any non-empty user and password and answers on a
 * background thread, as the SDK does.
 */
public class EMChatManager {

    /** error code given for an empty user name or password */
    private static final int ERROR_INVALID_USER = 101;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private volatile String mCurrentUser;

    private EMChatManager() {}

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String user, final String password, final EMCallBack callBack) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                    if (callBack != null) {
                        callBack.onError(ERROR_INVALID_USER, "invalid user name or password");
                    }
                    return;
                }
                mCurrentUser = user;
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        }, "EMChatManager-login");
        thread.setDaemon(true);
        thread.start();
    }

    public void logout() {
        mCurrentUser = null;
    }

    public boolean isLoggedIn() {
        return mCurrentUser != null;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    /** No conversations are kept locally, so there is nothing to load. */
    public void loadAllConversations() {}

    /** There is no server to tell; true while logged in with a non-empty nick. */
    public boolean updateCurrentUserNick(String nick) {
        return mCurrentUser != null && nick != null && !nick.isEmpty();
    }
}
