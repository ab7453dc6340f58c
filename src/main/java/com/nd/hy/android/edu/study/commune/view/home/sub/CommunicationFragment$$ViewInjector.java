/*
 * Connects CommunicationFragment's layout views to its fields and clears them again. inject looks
 * up ten view ids in source through the ButterKnife finder and stores each result, cast to its
 * field's type, in the fragment. reset sets the same ten fields back to null.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class CommunicationFragment$$ViewInjector {
    // Every lookup is required: ButterKnife throws if an id is absent from source, and the quoted
    // field name goes into that error message. A view whose class differs from the field's type
    // fails at the cast with a ClassCastException.
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.home.sub.CommunicationFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
        target.mSimpleHeader = (com.nd.hy.android.commons.ui.SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.tv_login_now, "field 'mTvLoginNow'");
        target.mTvLoginNow = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.sl_tab, "field 'mSlTab'");
        target.mSlTab = (com.flyco.tablayout.SlidingTabLayout) view;
        view = finder.findRequiredView(source, R.id.split, "field 'mSplit'");
        // mSplit is declared as a plain View, so this is the one assignment with no cast.
        target.mSplit = view;
        view = finder.findRequiredView(source, R.id.comm_register_id, "field 'registerTextView'");
        target.registerTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
        target.mMainVp = (android.support.v4.view.ViewPager) view;
        view = finder.findRequiredView(source, R.id.ll_no_login, "field 'mLlNoLogin'");
        target.mLlNoLogin = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
        target.mLlLogin = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.huanxinError, "field 'huanxinError'");
        target.huanxinError = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.main_layout_id, "field 'mainLAYOUT'");
        target.mainLAYOUT = (android.widget.RelativeLayout) view;
    }

    // Reached through ButterKnife.reset(this) in the fragment's onDestroyView, so the fragment
    // holds no views once its view is gone.
    public static void reset(com.nd.hy.android.edu.study.commune.view.home.sub.CommunicationFragment target) {
        target.mSimpleHeader = null;
        target.mTvLoginNow = null;
        target.mSlTab = null;
        target.mSplit = null;
        target.registerTextView = null;
        target.mMainVp = null;
        target.mLlNoLogin = null;
        target.mLlLogin = null;
        target.huanxinError = null;
        target.mainLAYOUT = null;
    }
}
