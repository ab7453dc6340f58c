/*
 * Joins headers, an intermediary's rows and footers in one RecyclerView adapter: with h headers
 * and n rows, positions below h are headers, the next n are rows, the rest footers. Header and
 * footer view types are offsets from two large negative bases, and onCreateViewHolder maps such a
 * type back to an index into mHeaders or mFooters; any other type is built by the intermediary.
 * Adding a header or footer redraws the whole list.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that shows header views, then the rows of an intermediary, then footer views. The
 * positions given to the intermediary exclude the headers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Row view types must avoid the ranges starting at Integer.MIN_VALUE and Integer.MIN_VALUE / 2
    // used for headers and footers, or a row gets a header or footer holder.
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup parent, int type);

        void populateViewHolder(VH holder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    /** View types of headers and footers, far from the intermediary's own types. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    // Integer.MIN_VALUE / 2 is -1073741824, so the two ranges cannot meet unless there are over a
    // billion headers.
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        // E.g. 1 header, 5 rows and 2 footers make 8 positions.
        return getHeaderCount() + getIntermediaryItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        int rows = getIntermediaryItemCount();
        if (position < headers) {
            return TYPE_HEADER_BASE + position;
        }
        if (position < headers + rows) {
            return mIntermediary.getItemViewType(position - headers);
        }
        // With 1 header and 5 rows, position 6 gives TYPE_FOOTER_BASE and position 7
        // TYPE_FOOTER_BASE + 1.
        return TYPE_FOOTER_BASE + (position - headers - rows);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        // The intermediary must return a non-null holder; its itemView is read next.
        RecyclerView.ViewHolder holder = mIntermediary.getViewHolder(parent, viewType);
        // Rows inflated without a parent get the list's full width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - getHeaderCount();
        // Headers and footers show fixed views, so only rows are bound; e.g. with 1 header,
        // position 3 binds row 2.
        if (index >= 0 && index < getIntermediaryItemCount()) {
            mIntermediary.populateViewHolder(holder, index);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(prepare(view));
        }

        private static View prepare(View view) {
            // A view can have only one parent, so it is detached before RecyclerView adds it,
            // which would otherwise throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
