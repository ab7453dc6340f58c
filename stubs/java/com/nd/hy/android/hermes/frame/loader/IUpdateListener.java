// Stand-in written for this project: replaces the hermes framework's loader listener.
package com.nd.hy.android.hermes.frame.loader;

/** Told, on the main thread, each time a loader has (new) data. */
public interface IUpdateListener<T> {
    void onUpdate(T data);
}
