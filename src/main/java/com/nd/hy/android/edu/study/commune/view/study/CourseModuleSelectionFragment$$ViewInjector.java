/*
 * Binds the selection fragment's view fields to the views found by id, and clears them again.
 * inject looks up each required view in the source through the Finder and casts it to the field's
 * type. reset sets the same eleven fields back to null, so it pairs with an earlier inject on the
 * same target.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class CourseModuleSelectionFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails here instead of leaving a
   * null field. The quoted field name serves only that failure's message. moduleViewID stays a
   * plain View, with no cast.
   */
  public static void inject(ButterKnife.Finder finder, final CourseModuleSelectionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.module_view_id, "field 'moduleViewID'");
    target.moduleViewID = view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = (SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_course_selection_info, "field 'mRlCourseSelectInfo'");
    target.mRlCourseSelectInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvCourseTime'");
    target.mTvCourseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (CircularProgressBar) view;
  }

  /**
   * Nulls every field that inject set, dropping the fragment's references to the destroyed view
   * tree.
   */
  public static void reset(CourseModuleSelectionFragment target) {
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.moduleViewID = null;
    target.mFrgHeader = null;
    target.mSlTab = null;
    target.mMainVp = null;
    target.mRlCourseSelectInfo = null;
    target.mTvConfirm = null;
    target.mTvCourseTime = null;
    target.mPbLoading = null;
  }
}
