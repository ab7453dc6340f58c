/*
 * Settings fragment on the frg_setting layout whose logout button hands the logout to the hosting
 * ContainerActivity.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.os.Bundle;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

/**
 * The settings screen: its one control logs the user out.
 */
public class SettingFragment extends BaseFragment {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // getView() must already exist when afterCreate runs, or this line throws.
        getView().findViewById(R.id.btn_logout).setOnClickListener(v -> {
            // isFastDoubleClick runs first on every tap, so even an ignored tap restarts the 500
            // ms window.
            if (!FastClickUtils.isFastDoubleClick() && getActivity() instanceof ContainerActivity) {
                ((ContainerActivity) getActivity()).logout();
            }
        });
    }
}
