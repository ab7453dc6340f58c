/*
 * Binds this fragment's five view fields from a view source through the ButterKnife finder, and
 * clears them again. inject looks up each id with findRequiredView, passing a field description
 * for the error message, then casts the view to the field's type. reset nulls the same five
 * fields.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.edu.study.commune.R;

public class BaseArticleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseArticleFragment target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails here instead of leaving
    // a null field for later code.
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (CircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'");
    target.mVgEmptyContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rv_atr_list, "field 'mRvAtrList'");
    target.mRvAtrList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView, so the fragment holds no views after its
   * view is destroyed.
   */
  public static void reset(BaseArticleFragment target) {
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mVgEmptyContainer = null;
    target.mRvAtrList = null;
    target.mSwipeRefresh = null;
  }
}
