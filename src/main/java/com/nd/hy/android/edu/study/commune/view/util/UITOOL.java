/*
 * Short text toast built on the application context; a null context shows nothing.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.content.Context;
import android.widget.Toast;

public class UITOOL {

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
