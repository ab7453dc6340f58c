package com.nd.hy.android.edu.study.commune.view.home.sub.project;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * A screen whose content is not part of the first commit: an empty page, titled by its host.
 */
public class MineProjectFragment extends BaseFragment {

    public static MineProjectFragment newInstance() {
        return new MineProjectFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_plain;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
