/*
 * Binds the ll_type and tv_type views found in source to CatalogModuleTypeItem's fields; reset
 * sets both fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class CatalogModuleTypeItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CatalogModuleTypeItem target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'mLlType'");
    target.mLlType = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = (TextView) view;
  }

  public static void reset(CatalogModuleTypeItem target) {
    target.mLlType = null;
    target.mTvType = null;
  }
}
