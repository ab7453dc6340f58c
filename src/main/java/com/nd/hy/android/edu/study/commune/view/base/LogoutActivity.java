/*
 * Logs the user out: downloads are paused, a loading indicator is shown, and the logout request's
 * outcome, success or error, hides the indicator and clears the cached login.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.edu.study.commune.view.study.DownloadController;

public abstract class LogoutActivity extends BaseActivity {
    protected void logout() {
        DownloadController.pauseAllTasks();

        showLoading();
        bind(getDataLayer().getUserService().userLogout())
               .subscribe(loginResult -> cleanUserCache(), throwable -> cleanUserCache()); // 登出出错也照样清除本地缓存
    }

    private void cleanUserCache() {
        hideLoading();
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }

    protected abstract void hideLoading();

    protected abstract void showLoading();
}
