/*
 * Remembers the selected class per user. The circleId is stored under circle_id_ plus the current
 * AuthProvider user name. getCurrProject then looks up the cached ClusterForMobile row matching
 * both that user name and circleId. A different logged-in user therefore reads a different key.
 * AuthProvider.logout does not touch this file, so a user's choice is still there after logging in
 * again.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

/**
 * 当前用户选中的班级（项目）：记下 circleId，从本地缓存的 ClusterForMobile 中读出
 */
public class ProjectDao {

    private static final String PREFS_NAME         = "curr_project";
    private static final String KEY_CIRCLE_PREFIX  = "circle_id_";

    private static SharedPreferences getPrefs() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 当前用户选中的班级；没有选过或本地已无该班级时为 null */
    public static ClusterForMobile getCurrProject() {
        String userName = AuthProvider.INSTANCE.getUserName();
        String key = KEY_CIRCLE_PREFIX + userName;
        SharedPreferences prefs = getPrefs();
        // Checking contains first stops the 0 default of getLong from being looked up as if it
        // were a real circleId.
        if (!prefs.contains(key)) {
            return null;
        }
        ProviderCriteria criteria = new ProviderCriteria("userName", userName)
                .addEq("circleId", prefs.getLong(key, 0));
        return new Select().from(ClusterForMobile.class)
                .where(criteria.getWhereClause(), (Object[]) criteria.getWhereParams())
                .executeSingle();
    }

    public static void setCurrProject(ClusterForMobile project) {
        String key = KEY_CIRCLE_PREFIX + AuthProvider.INSTANCE.getUserName();
        if (project == null) {
            getPrefs().edit().remove(key).commit();
        } else {
            getPrefs().edit().putLong(key, project.getCircleId()).commit();
        }
    }
}
