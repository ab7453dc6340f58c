package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * A screen whose content is not part of the first commit: an empty page, titled by its host.
 */
public class LocationSearchFragment extends BaseFragment {

    public static LocationSearchFragment newInstance() {
        return new LocationSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_plain;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
