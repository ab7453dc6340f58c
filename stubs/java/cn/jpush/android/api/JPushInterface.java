// Stand-in written for this project: replaces the JPush SDK's entry point (no push service here).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static boolean sDebugMode;

    private JPushInterface() {}

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** There is no push service to connect to; only notes the call. */
    public static void init(Context context) {
        if (sDebugMode) {
            Log.d("JPushInterface", "init: push stand-in, no service");
        }
    }
}
