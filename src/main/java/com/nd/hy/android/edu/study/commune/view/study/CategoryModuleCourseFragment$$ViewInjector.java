/*
 * Binds five view fields of CategoryModuleCourseFragment to views looked up by id in a source, and
 * clears them again. inject must run before the fragment touches those fields, and reset leaves
 * all five null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CategoryModuleCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryModuleCourseFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.srl_course_selection, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_course_selection, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (android.widget.TextView) view;
  }

  /**
   * Nulling the fields stops the fragment from holding views after its layout is gone, so later
   * code must null-check them.
   */
  public static void reset(CategoryModuleCourseFragment target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
  }
}
