/*
 * Fills the five view fields of a CourseStudyIntermediary.ViewHolder through ButterKnife's Finder,
 * and reset undoes inject field by field.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.DownloadProgressBar;

public class CourseStudyIntermediary$ViewHolder$$ViewInjector {
  /**
   * Binds the views of list_item_study_res. findRequiredView fails when an id is missing, naming
   * the field.
   */
  public static void inject(ButterKnife.Finder finder, final CourseStudyIntermediary.ViewHolder target, Object source) {
    View view;
    // Each view is cast to its field's type, so a view of another class under that id throws a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_catalog_cost, "field 'tvLength'");
    target.tvLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_catalog_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_catalog_progress, "field 'ivProgress'");
    target.ivProgress = (ImageView) view;
    // The layout must hold the DownloadProgressBar widget type under this id, matching the field.
    view = finder.findRequiredView(source, R.id.rspb_catalog_resource_progress, "field 'pbDownload'");
    target.pbDownload = (DownloadProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_catalog_resource_download, "field 'tvDownload'");
    target.tvDownload = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer holds its views.
   */
  public static void reset(CourseStudyIntermediary.ViewHolder target) {
    target.tvLength = null;
    target.tvTitle = null;
    target.ivProgress = null;
    target.pbDownload = null;
    target.tvDownload = null;
  }
}
