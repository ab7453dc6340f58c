/*
 * Binds the four view fields of CategoryCourseFragment to views found by id in the given source,
 * and clears them again. inject looks up each id with findRequiredView, passing a field
 * description for its error, then casts the view. reset nulls the same four fields, which is why
 * the fragment's delayed loading callback checks mTvEmpty for null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CategoryCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.study.CategoryCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_course_selection, "field 'recyclerView'");
    // The cast is not checked against the layout, so a view of another type under this id throws
    // ClassCastException here.
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
  }

  public static void reset(com.nd.hy.android.edu.study.commune.view.study.CategoryCourseFragment target) {
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
