/*
 * Shown and hidden by ContainerActivity under a fragment tag; afterCreate does nothing because the
 * layout needs no setup.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;

/**
 * A waiting dialog that the user cannot cancel.
 */
public class LoadingNoCancleDialogFragment extends BaseDialogFragment {

    public static LoadingNoCancleDialogFragment newInstance() {
        return new LoadingNoCancleDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Neither back nor a touch outside closes it; only a dismiss call does.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
