package com.nd.hy.android.edu.study.commune.view.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The app's side of the data layer: when the server says the session is gone, the user is logged
 * out and the login screen opens.
 */
public class DataPluge implements DataHelper.DataInterface {

    @Override
    public void onLoginNeed() {
        AuthProvider.INSTANCE.logout();
        // May be called off the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = AppContextUtil.getContext();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
