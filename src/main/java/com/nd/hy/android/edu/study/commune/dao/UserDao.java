/*
 * Reads cached buddies and class records from the local ActiveAndroid tables, filtered by the user
 * name that AuthProvider holds at the time of the call.
 */
package com.nd.hy.android.edu.study.commune.dao;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

/**
 * 本地缓存的好友和班级（当前登录用户的）
 */
public class UserDao {

    public static List<SimpleUser> getSimpeUser() {
        // Matches the owner tag that UserManager.getMyBuddyList sets on each buddy it caches.
        ProviderCriteria criteria = new ProviderCriteria("owner", AuthProvider.INSTANCE.getUserName());
        return new Select().from(SimpleUser.class)
                .where(criteria.getWhereClause(), (Object[]) criteria.getWhereParams())
                .execute();
    }

    public static List<ClusterForMobile> getClusterForMobiles() {
        // Class records are keyed by the userName column rather than by owner.
        ProviderCriteria criteria = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName());
        return new Select().from(ClusterForMobile.class)
                .where(criteria.getWhereClause(), (Object[]) criteria.getWhereParams())
                .execute();
    }
}
