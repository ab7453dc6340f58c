package com.nd.hy.android.edu.study.commune.view.home.base;

import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * A page of the home screen; its tab shows getTitle().
 */
public abstract class AbsSubFragment extends BaseFragment {

    public abstract CharSequence getTitle();
}
