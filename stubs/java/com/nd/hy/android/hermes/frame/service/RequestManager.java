// Stand-in written for this project: replaces the hermes framework's RequestManager (only kept by the application).
package com.nd.hy.android.hermes.frame.service;

import android.content.Context;

public class RequestManager {

    private final Context mContext;

    public RequestManager(Context context) {
        mContext = context.getApplicationContext();
    }
}
