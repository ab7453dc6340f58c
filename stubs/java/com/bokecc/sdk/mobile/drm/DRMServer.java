// Stand-in written for this project: replaces the CC video SDK's local DRM server (no encrypted media here).
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on a free loopback port, as the SDK's decrypting proxy does; it accepts connections and
 * closes them at once, since there is no encrypted media to serve.
 */
public class DRMServer {

    private int                   mRequestRetryCount;
    private volatile ServerSocket mServerSocket;

    public void setRequestRetryCount(int requestRetryCount) {
        mRequestRetryCount = requestRetryCount;
    }

    /** Binds a free loopback port; does nothing when already started. */
    public synchronized void start() throws IOException {
        if (mServerSocket != null && !mServerSocket.isClosed()) {
            return;
        }
        final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        mServerSocket = serverSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        socket.close();
                    } catch (IOException e) {
                        // closed by stop(), or a failed connection
                    }
                }
            }
        }, "DRMServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The bound port, 0 when not started. */
    public int getPort() {
        ServerSocket serverSocket = mServerSocket;
        return serverSocket == null || serverSocket.isClosed() ? 0 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
            mServerSocket = null;
        }
    }
}
