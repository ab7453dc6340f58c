/*
 * Binds the ten view fields of a StudyMainViewHolder by id using optional lookups; reset nulls the
 * same ten. Code reading these fields must allow for null, since a row may lack any of these ids.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;

public class StudyMainIntermediary$StudyMainViewHolder$$ViewInjector {
  /**
   * Every field is @Optional: each of the three row layouts holds only some of these ids, and the
   * others stay null.
   */
  public static void inject(ButterKnife.Finder finder, final StudyMainIntermediary.StudyMainViewHolder target, Object source) {
    View view;
    // findOptionalView returns null for an absent id, and casting null succeeds, so a missing view
    // leaves the field null instead of throwing.
    view = finder.findOptionalView(source, R.id.tv_study_main_pinned_header);
    target.tvPinnedHeader = (TextView) view;
    view = finder.findOptionalView(source, R.id.iv_image);
    target.sdvCourse = (BasicDraweeView) view;
    view = finder.findOptionalView(source, R.id.tv_course_name);
    target.tvCourseName = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_percent);
    target.tvPercent = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_course_detail);
    target.tvCourseDetail = (TextView) view;
    view = finder.findOptionalView(source, R.id.progressbar);
    target.pbCourse = (ProgressBar) view;
    // ll_content is cast to LinearLayout here but to RelativeLayout in
    // CourseSelectionIntermediary, so each layout using that id must declare the matching class.
    view = finder.findOptionalView(source, R.id.ll_content);
    target.llCourse = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.rl_lesson);
    target.rlLesson = (RelativeLayout) view;
    view = finder.findOptionalView(source, R.id.tv_time_learned);
    target.tvTimeLearned = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_lesson_name);
    target.tvLessonName = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer holds its views.
   */
  public static void reset(StudyMainIntermediary.StudyMainViewHolder target) {
    // Clears exactly the fields that inject sets, in the same order.
    target.tvPinnedHeader = null;
    target.sdvCourse = null;
    target.tvCourseName = null;
    target.tvPercent = null;
    target.tvCourseDetail = null;
    target.pbCourse = null;
    target.llCourse = null;
    target.rlLesson = null;
    target.tvTimeLearned = null;
    target.tvLessonName = null;
  }
}
