/*
 * Builds a confirm dialog from three strings that newInstance stores in the arguments, which the
 * fragment keeps across recreation. afterCreate reads them back and wires both buttons. The
 * listener is set separately through setOnClickListener and lives only in a field.
 */
package com.nd.hy.android.edu.study.commune.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;

/**
 * A title with a left (confirm) and a right (cancel) button. Each button calls the listener, then
 * closes the dialog.
 */
public class CommonDialogFragment extends BaseDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_LEFT = "left_btn_text";
    private static final String ARG_RIGHT = "right_btn_text";

    /**
     * May be null; the buttons then only close the dialog.
     */
    private IOnClickListener mOnClickListener;

    public static CommonDialogFragment newInstance(String title, String leftBtnText, String rightBtnText) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LEFT, leftBtnText);
        args.putString(ARG_RIGHT, rightBtnText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title bar; the layout shows the title in tv_dialog_title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        View root = getView();
        // Without arguments the bundle is empty, each getString returns null and the views show no
        // text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) root.findViewById(R.id.tv_dialog_title)).setText(args.getString(ARG_TITLE));
        TextView left = (TextView) root.findViewById(R.id.btn_dialog_left);
        TextView right = (TextView) root.findViewById(R.id.btn_dialog_right);
        left.setText(args.getString(ARG_LEFT));
        right.setText(args.getString(ARG_RIGHT));
        // The listener runs first, then the dialog closes, so the callback runs while the dialog
        // is still attached.
        left.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onLeftBtnCallBack();
            }
            // dismissAllowingStateLoss lets a tap close the dialog even after the state has been
            // saved.
            dismissAllowingStateLoss();
        });
        right.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onRightBtnCallBack();
            }
            dismissAllowingStateLoss();
        });
    }
}
