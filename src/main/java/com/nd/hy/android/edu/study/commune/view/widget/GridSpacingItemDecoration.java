package com.nd.hy.android.edu.study.commune.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing in px: spacing between columns and between rows, edgeSpacing left of the first
 * and right of the last column. Every column gets the same total width of offsets.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int edgeSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Offsets per item: (2 * edge + (n - 1) * spacing) / n, split so that neighbours add up
        // to spacing.
        int perItem = (2 * edgeSpacing + (spanCount - 1) * spacing) / spanCount;
        outRect.left = edgeSpacing + column * (spacing - perItem);
        outRect.right = perItem - outRect.left;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
