/*
 * Forwards every size change of this LinearLayout, after LinearLayout's own handling, to the one
 * listener last registered. Registering again replaces that listener, and registering null turns
 * reporting off.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports its size changes (e.g. the soft keyboard shrinking the window).
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void onResizeDo(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener registered, size changes are simply not reported.
        if (mListener != null) {
            mListener.onResizeDo(w, h, oldw, oldh);
        }
    }
}
