// Stand-in written for this project: replaces the commons library's input field with a clear icon.
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.R;

/**
 * An EditText and a clear icon ({@code iv_cet_icon}) that is shown while the focused field holds
 * text; a tap on the icon empties the field. Reads {@code android:hint} and
 * {@code android:inputType} from its XML.
 */
public class CustomEditText extends LinearLayout {

    /** sorted by attribute id, as obtainStyledAttributes needs */
    private static final String KEY_SUPER = "super";
    private static final String KEY_EDIT  = "edit";

    private static final int[] ATTRS = { android.R.attr.hint, android.R.attr.inputType };

    private EditText  mEditText;
    private ImageView mClearView;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.commons_custom_edit_text, this, true);
        mEditText = (EditText) findViewById(R.id.et_cet_content);
        mClearView = (ImageView) findViewById(R.id.iv_cet_icon);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence hint = a.getText(0);
            if (hint != null) {
                mEditText.setHint(hint);
            }
            int inputType = a.getInt(1, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                mEditText.setInputType(inputType);
            }
            a.recycle();
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
                mEditText.requestFocus();
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getContentText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /** Limits input to the given characters; null allows any character. Keeps the input type. */
    public void resetDigits(String digits) {
        int inputType = mEditText.getInputType();
        if (digits == null) {
            mEditText.setKeyListener(TextKeyListener.getInstance());
        } else {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        mEditText.setRawInputType(inputType);
    }

    // The inner views share their ids between instances, so this view saves their state itself.
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        state.putParcelable(KEY_EDIT, mEditText.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
            Parcelable edit = bundle.getParcelable(KEY_EDIT);
            if (edit != null) {
                mEditText.onRestoreInstanceState(edit);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void updateClearIcon() {
        boolean show = mEditText.length() > 0 && mEditText.isFocused();
        mClearView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
