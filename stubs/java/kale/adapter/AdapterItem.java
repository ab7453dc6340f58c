// Stand-in written for this project: replaces kale CommonAdapter's AdapterItem (pre-1.1.5 method names).
package kale.adapter;

import android.view.View;

/** One row of a CommonRcvAdapter: its layout, view binding, one-off setup and per-model update. */
public interface AdapterItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
