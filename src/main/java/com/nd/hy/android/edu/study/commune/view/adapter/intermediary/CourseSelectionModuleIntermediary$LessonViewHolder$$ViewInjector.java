/*
 * Binds the five view fields of a LessonViewHolder to views looked up by id in the inflated row,
 * casting each to its declared type, and clears them again in reset. ButterKnife.inject on the
 * holder routes to inject here.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;

public class CourseSelectionModuleIntermediary$LessonViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseSelectionModuleIntermediary.LessonViewHolder target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted field name only goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (BasicDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_course_detail, "field 'mTvCourseDetail'");
    target.mTvCourseDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_course_selection, "field 'mIvCourseSelection'");
    target.mIvCourseSelection = (ImageView) view;
    // The ll_content view is cast to RelativeLayout, so the row layout must declare it as one or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mRlContent'");
    target.mRlContent = (RelativeLayout) view;
  }

  /**
   * Nulling all five fields drops the holder's references to its views.
   */
  public static void reset(CourseSelectionModuleIntermediary.LessonViewHolder target) {
    target.mTvCourseName = null;
    target.mIvImage = null;
    target.mTvCourseDetail = null;
    target.mIvCourseSelection = null;
    target.mRlContent = null;
  }
}
