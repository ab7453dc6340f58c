/*
 * Fills LoginActivity's view fields from a view tree: inject looks each id up in source through
 * the finder and casts the result to the field's type, and reset writes null to the same fields.
 * inject has to run after the layout is in place and before any of these fields is read; after
 * reset they are all null again.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

/**
 * Binds LoginActivity's seven views. findRequiredView fails when an id is missing from
 * activity_login.
 */
public class LoginActivity$$ViewInjector {
    /**
     * A view of another type under one of these ids throws ClassCastException at its cast, leaving
     * earlier fields set and later ones untouched.
     */
    public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'mHeader'");
        target.mHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.cet_login_idcard, "field 'mAccount'");
        target.mAccount = (CustomEditText) view;
        view = finder.findRequiredView(source, R.id.cet_login_password, "field 'mPassword'");
        target.mPassword = (CustomEditText) view;
        // R.id.area has to be a ResizeLayout in the layout, not any plain container.
        view = finder.findRequiredView(source, R.id.area, "field 'mResizeLayout'");
        target.mResizeLayout = (ResizeLayout) view;
        view = finder.findRequiredView(source, R.id.sv_content, "field 'mScrollView'");
        target.mScrollView = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.btn_login_login, "field 'mBtnLogin'");
        target.mBtnLogin = (Button) view;
        view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPasswordTextView'");
        target.forgetPasswordTextView = (TextView) view;
    }

    /**
     * Drops every view reference set by inject.
     */
    public static void reset(LoginActivity target) {
        target.mHeader = null;
        target.mAccount = null;
        target.mPassword = null;
        target.mResizeLayout = null;
        target.mScrollView = null;
        target.mBtnLogin = null;
        target.forgetPasswordTextView = null;
    }
}
