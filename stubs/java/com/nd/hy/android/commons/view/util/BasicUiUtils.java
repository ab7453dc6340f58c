// Stand-in written for this project: replaces the commons library's UI helper.
package com.nd.hy.android.commons.view.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class BasicUiUtils {

    private BasicUiUtils() {}

    /** Hides the soft keyboard of the activity's window. */
    public static void hiddenKeyboard(Class<?> caller, Activity activity, Context context) {
        if (activity == null) {
            return;
        }
        Context ctx = context != null ? context : activity;
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().peekDecorView();
        }
        if (focus != null && focus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
