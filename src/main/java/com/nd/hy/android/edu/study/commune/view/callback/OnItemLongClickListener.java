/*
 * Callback for a long press on a row, with view and position.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.view.View;

public interface OnItemLongClickListener {
    void onLongClick(View view, int position);
}
