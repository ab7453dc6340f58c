package com.nd.hy.android.edu.study.commune.view.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ScrollView;

import com.nd.hy.android.commons.ui.CustomEditText;

/**
 * When the keyboard shrinks the login screen, scrolls the form so the account field and what
 * follows it stay in view.
 */
class ResizeChangeStateHandler extends Handler {

    private final ScrollView mScrollView;
    private final CustomEditText mEditText;

    ResizeChangeStateHandler(ScrollView scrollView, CustomEditText editText) {
        super(Looper.getMainLooper());
        mScrollView = scrollView;
        mEditText = editText;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mScrollView != null && mEditText != null) {
            mScrollView.smoothScrollTo(0, mEditText.getTop());
        }
    }
}
