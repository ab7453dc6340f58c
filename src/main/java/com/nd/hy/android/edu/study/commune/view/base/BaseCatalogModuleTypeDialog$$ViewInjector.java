/*
 * Binds the four views of BaseCatalogModuleTypeDialog by resource id into its fields, and clears
 * them again in reset.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class BaseCatalogModuleTypeDialog$$ViewInjector {
    /**
     * findRequiredView takes the field description for its error text; each view is cast to the
     * field's type, so a layout view of another class would fail the cast.
     */
    public static void inject(final ButterKnife.Finder finder,final BaseCatalogModuleTypeDialog target,Object source){
        View view;
        view = finder.findRequiredView(source, R.id.rcy_view, "field 'mRcyView'");
        target.mRcyView = (RecyclerView)view;
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.view_close_1, "field 'mViewClose1'");
        target.mViewClose1 = view;
        view = finder.findRequiredView(source, R.id.view_close_2, "field 'mViewClose2'");
        target.mViewClose2 = view;
    }
    /**
     * Nulls every bound field so the dialog holds no views afterwards.
     */
    public static void reset(BaseCatalogModuleTypeDialog target){
        target.mRcyView = null;
        target.mLlRoot = null;
        target.mViewClose1 = null;
        target.mViewClose2 = null;
    }
}
