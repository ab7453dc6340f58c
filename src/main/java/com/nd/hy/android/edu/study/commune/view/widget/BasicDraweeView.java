/*
 * Paints the image through SimpleDraweeView, then, when shading is on, fills the whole canvas with
 * translucent black on top.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that can draw a dark shade over its image.
 */
public class BasicDraweeView extends SimpleDraweeView {

    /**
     * ARGB: alpha 0x66, about 40% opaque black.
     */
    private static final int SHADOW_COLOR = 0x66000000;

    private boolean mDrawShadow;

    public BasicDraweeView(Context context) {
        super(context);
    }

    public BasicDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawShadow(boolean drawShadow) {
        // Redraws only when the flag really changes.
        if (mDrawShadow != drawShadow) {
            mDrawShadow = drawShadow;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the shade covers the image.
        if (mDrawShadow) {
            canvas.drawColor(SHADOW_COLOR);
        }
    }
}
