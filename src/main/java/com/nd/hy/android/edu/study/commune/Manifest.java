/*
 * Holds custom permission names as string constants; JPUSH_MESSAGE carries the application id,
 * including its flavor suffix, while the other two use the base package.
 */
package com.nd.hy.android.edu.study.commune;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.nd.hy.android.edu.study.commune.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.nd.hy.android.edu.study.commune.zxx.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.nd.hy.android.edu.study.commune.permission.MIPUSH_RECEIVE";
    }
}
