// Stand-in written for this project: replaces the commons library's device helper.
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AndroidUtil {

    private AndroidUtil() {}

    /** The app's versionCode, 0 when the package cannot be read. */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
