/*
 * Builds a toast on the application context, so it holds no activity, and can put an icon left of
 * the text.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows msg with iconRes (0 for none) left of the text; duration is a Toast duration.
     */
    public static void show(Context context, int iconRes, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        View view = toast.getView();
        // The toast may have no view; then the icon is skipped but the text still shows.
        if (iconRes != 0 && view != null) {
            View text = view.findViewById(android.R.id.message);
            if (text instanceof TextView) {
                ((TextView) text).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
        }
        toast.show();
    }
}
