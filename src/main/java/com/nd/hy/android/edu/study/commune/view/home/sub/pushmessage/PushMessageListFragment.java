package com.nd.hy.android.edu.study.commune.view.home.sub.pushmessage;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * A screen whose content is not part of the first commit: an empty page, titled by its host.
 */
public class PushMessageListFragment extends BaseFragment {

    public static PushMessageListFragment newInstance() {
        return new PushMessageListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_plain;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
