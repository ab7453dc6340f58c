/*
 * Callback for a tap on a row, with its view and position.
 */
package com.nd.hy.android.edu.study.commune.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
