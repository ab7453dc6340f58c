/*
 * Callback for a closed dialog; CatalogTypeDialogFrag calls it after dismissing.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.content.DialogInterface;

public interface OnDialogDismissListener {
    void onDismiss(DialogInterface dialog);
}
