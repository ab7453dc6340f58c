package com.nd.hy.android.edu.study.commune.view.callback;

/**
 * Buttons of a two-button dialog: the left one confirms, the right one cancels.
 */
public interface IOnClickListener {
    void onLeftBtnCallBack();

    void onRightBtnCallBack();
}
