// Stand-in written for this project: replaces the EaseMob chat SDK's group manager (no chat server here).
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private EMGroupManager() {}

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** No groups are kept locally, so there is nothing to load. */
    public void loadAllGroups() {}
}
