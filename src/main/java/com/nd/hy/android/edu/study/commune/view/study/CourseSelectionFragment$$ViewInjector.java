/*
 * Stores ten views of CourseSelectionFragment, found by id in source and cast to each field's
 * type, and nulls the same ten in reset.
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

/**
 * Keeps no state; both methods work only on the target passed in.
 */
public class CourseSelectionFragment$$ViewInjector {
  /**
   * Binds the views of fragment_course_selection. findRequiredView fails when an id is missing,
   * naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final CourseSelectionFragment target, Object source) {
    // One local is reused for each lookup; every field is set straight after its own lookup, so a
    // failure part-way leaves the earlier fields bound.
    View view;
    view = finder.findRequiredView(source, R.id.frg_header, "field 'mFrgHeader'");
    target.mFrgHeader = (SimpleHeader) view;
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
    target.mMainVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
    target.mSlTab = (SlidingTabLayout) view;
    // vg_empty_container, tv_empty and pb_empty_loader form the empty-state panel; the same three
    // ids are bound by LessonFragment and CourseStudyActivity.
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rl_course_selection_info, "field 'mRlCourseSelectInfo'");
    target.mRlCourseSelectInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvCourseTime'");
    target.mTvCourseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = (TextView) view;
    // pb_loading must be a CircularProgressBar, unlike pb_empty_loader, a plain ProgressBar; the
    // layout's class for each id must match or the cast throws.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = (CircularProgressBar) view;
  }

  /**
   * Clears every bound view so the fragment holds none after its view is destroyed.
   */
  public static void reset(CourseSelectionFragment target) {
    // Fields are independent, so the order of these assignments does not matter.
    target.mFrgHeader = null;
    target.mMainVp = null;
    target.mSlTab = null;
    target.mRlEmpty = null;
    target.mTvEmpty = null;
    target.mPbEmptyLoader = null;
    target.mRlCourseSelectInfo = null;
    target.mTvCourseTime = null;
    target.mTvConfirm = null;
    target.mPbLoading = null;
  }
}
