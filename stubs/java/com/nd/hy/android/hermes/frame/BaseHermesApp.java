// Stand-in written for this project: replaces the hermes framework's Application base class.
package com.nd.hy.android.hermes.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * onCreate runs onInitialize, keeps getRequestManagerIfExists(), then runs afterCreate;
 * onTerminate runs beforeExit. Every activity is tracked in PageManager while it lives.
 */
public abstract class BaseHermesApp extends Application {

    private RequestManager mRequestManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextUtil.setContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.setContext(this);
        PageManager.INSTANCE.clear();
        registerActivityLifecycleCallbacks(new PageTracker());
        onInitialize();
        mRequestManager = getRequestManagerIfExists();
        afterCreate();
    }

    @Override
    public void onTerminate() {
        beforeExit();
        super.onTerminate();
    }

    protected abstract RequestManager getRequestManagerIfExists();

    protected void onInitialize() {
    }

    protected void afterCreate() {
    }

    protected void beforeExit() {
    }

    private static final class PageTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            PageManager.INSTANCE.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            PageManager.INSTANCE.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
