// Stand-in written for this project: replaces the commons library's network-state watcher.
package com.nd.hy.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current network state in {@link #CUR_NETSTATE} and tells every registered listener,
 * on the main thread, each time it changes (connectivity broadcasts).
 */
public final class NetStateManager {

    public enum NetState {
        NOWAY, WIFI, MOBILE
    }

    public static NetState CUR_NETSTATE = NetState.NOWAY;

    private static final List<OnNetStateChangedListener> LISTENERS = new ArrayList<>();
    private static Context           sContext;
    private static BroadcastReceiver sReceiver;

    private NetStateManager() {}

    /** Starts watching; drops the receiver and listeners of an earlier init. */
    public static synchronized void init(Context context) {
        if (sContext != null && sReceiver != null) {
            try {
                sContext.unregisterReceiver(sReceiver);
            } catch (RuntimeException ignored) {
                // the earlier context is gone
            }
        }
        LISTENERS.clear();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        CUR_NETSTATE = readState(app);
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onConnectivityChanged(this, ctx);
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(sReceiver, filter);
        }
    }

    public static synchronized void registerNetStateChangedListener(OnNetStateChangedListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unRegisterNetStateChangedListener(OnNetStateChangedListener listener) {
        LISTENERS.remove(listener);
    }

    private static void onConnectivityChanged(BroadcastReceiver receiver, Context context) {
        List<OnNetStateChangedListener> listeners;
        NetState state;
        synchronized (NetStateManager.class) {
            if (receiver != sReceiver) {
                return;
            }
            state = readState(context);
            if (state == CUR_NETSTATE) {
                return;
            }
            CUR_NETSTATE = state;
            listeners = new ArrayList<>(LISTENERS);
        }
        for (OnNetStateChangedListener listener : listeners) {
            listener.onNetStateChange(state);
        }
    }

    private static NetState readState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetState.NOWAY;
            }
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
                return NetState.WIFI;
            }
            return NetState.MOBILE;
        } catch (SecurityException e) {
            return NetState.NOWAY;
        }
    }
}
