/*
 * Fills nine LessonFragment fields with views found by id in source and cast to each field's type:
 * three header texts, the empty-state panel with its text and loader, a circular loading
 * indicator, and the swipe-refresh wrapper with its list. reset sets all nine back to null.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

/**
 * No state of its own; both methods act only on the fragment passed in.
 */
public class LessonFragment$$ViewInjector {
  /**
   * Binds the views of fragment_lesson. findRequiredView fails when an id is missing, naming the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final LessonFragment target, Object source) {
    View view;
    // The header is bound as three separate TextViews rather than a SimpleHeader, so the layout
    // must expose these three ids directly.
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'mTvHeaderLeft'");
    target.mTvHeaderLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_header_right, "field 'mTvHeaderRight'");
    target.mTvHeaderRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    // pb_loading is a CircularProgressBar here, separate from the plain pb_empty_loader.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (CircularProgressBar) view;
    // srl_lesson must be a SwipeRefreshLayout and rv_lesson a RecyclerView; a mismatch throws
    // ClassCastException at the cast.
    view = finder.findRequiredView(source, R.id.srl_lesson, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_lesson, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls every bound view; delayed callbacks such as hideLoading's check for null afterwards.
   */
  public static void reset(LessonFragment target) {
    target.mTvHeaderLeft = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderRight = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mPbLoading = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
