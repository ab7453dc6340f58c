/*
 * Horizontal progress bar fixed to a 0 to 100 range.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing a download's percentage.
 */
public class DownloadProgressBar extends ProgressBar {

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        // The style attribute makes the bar horizontal even when built from code with no
        // attributes.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setPerCent(int percent) {
        // E.g. -5 shows 0 and 130 shows 100.
        setProgress(Math.max(0, Math.min(100, percent)));
    }
}
