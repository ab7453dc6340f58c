// Stand-in written for this project: replaces the commons library's title bar view.
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.R;

/**
 * Title bar: a left and a right button (TextViews {@code tv_header_left}, {@code tv_header_right},
 * hidden until bound) around a centred title ({@code tv_header_center}).
 */
public class SimpleHeader extends RelativeLayout {

    private TextView mLeftView;
    private TextView mCenterView;
    private TextView mRightView;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.commons_simple_header, this, true);
        mLeftView = (TextView) findViewById(R.id.tv_header_left);
        mCenterView = (TextView) findViewById(R.id.tv_header_center);
        mRightView = (TextView) findViewById(R.id.tv_header_right);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }

    /** Shows the left button with the drawable (0 = none) and text (null = none). */
    public void bindLeftView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mLeftView, drawableRes, text, listener);
    }

    /** Shows the right button with the drawable (0 = none) and text (null = none). */
    public void bindRightView(int drawableRes, String text, View.OnClickListener listener) {
        bind(mRightView, drawableRes, text, listener);
    }

    public void setCenterText(String text) {
        mCenterView.setText(text);
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    public View getLeftView() {
        return mLeftView;
    }

    public View getRightView() {
        return mRightView;
    }

    private void bind(TextView view, int drawableRes, String text, View.OnClickListener listener) {
        view.setText(text == null ? "" : text);
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setOnClickListener(listener);
        view.setVisibility(View.VISIBLE);
    }
}
