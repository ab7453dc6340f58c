package com.nd.hy.android.edu.study.commune.view.home.sub.plan;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * A screen whose content is not part of the first commit: an empty page, titled by its host.
 */
public class NoticeAndPlanFragment extends BaseFragment {

    public static NoticeAndPlanFragment newInstance() {
        return new NoticeAndPlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_plain;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
