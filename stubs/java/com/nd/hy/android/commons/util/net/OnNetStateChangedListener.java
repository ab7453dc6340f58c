// Stand-in written for this project: replaces the commons library's network-state listener.
package com.nd.hy.android.commons.util.net;

public interface OnNetStateChangedListener {

    void onNetStateChange(NetStateManager.NetState netState);
}
