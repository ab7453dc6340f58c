package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for the catalog type dialogs. RecyclerView's auto-measure lets it wrap its content when the
 * list's height is wrap_content.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
