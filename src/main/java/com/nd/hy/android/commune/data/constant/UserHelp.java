/*
 * Process-wide maps of classes and friends, held in ConcurrentHashMaps so threads can read and
 * write them without outside locking. The getters return the live maps, so callers add and remove
 * entries directly. DataLayerManager.init and UserLoginCacheWrapper both clear them.
 */
package com.nd.hy.android.commune.data.constant;

import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.SimpleUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的班级和好友（聊天用）
 */
public class UserHelp {

    /** 以聊天群组 id 为键的班级 */
    private static final Map<String, ClusterForMobile> mAllClass = new ConcurrentHashMap<>();
    /** 以小写用户名为键的好友 */
    private static final Map<String, SimpleUser>       mAllUsers = new ConcurrentHashMap<>();

    public static Map<String, ClusterForMobile> getmAllClass() {
        return mAllClass;
    }

    public static Map<String, SimpleUser> getmAllUsers() {
        return mAllUsers;
    }
}
