// Stand-in written for this project: replaces the hermes framework's application context holder.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/** The running application's context, set by BaseHermesApp when it is attached. */
public final class AppContextUtil {

    private static volatile Context sContext;

    private AppContextUtil() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getColor(int res) {
        return ContextCompat.getColor(sContext, res);
    }

    public static String getString(int res) {
        return sContext.getString(res);
    }
}
