/*
 * Shows items of type T in a three-column grid inside a dialog fragment and leaves filling it to
 * subclasses. After the view is created, initView builds the grid and hands a fresh empty list to
 * setAdapter, and only then does loadCatalogType run, so a subclass can rely on both the
 * RecyclerView and the list existing when it loads. The dialog closes on a touch of either close
 * view or on the close_catalog_type_drawer bus event, and each dismissal is passed on to any
 * registered listener.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogModuleTypeAdapter;
import com.nd.hy.android.edu.study.commune.view.study.WrappableGridLayoutManager;
import com.nd.hy.android.edu.study.commune.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCatalogModuleTypeDialog<T> extends BaseDialogFragment{

    @InjectView(R.id.rcy_view)
    RecyclerView mRcyView;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;
    @InjectView(R.id.view_close_1)
    View mViewClose1;
    @InjectView(R.id.view_close_2)
    View mViewClose2;

    protected CatalogModuleTypeAdapter mAdapter;
    protected List<T> mCatalogTypes;
    protected DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.NoDim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_catalog_type;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        loadCatalogType();
    }


    private void initView() {
        WrappableGridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(getActivity(), 3);
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        int columnNum = 3;
        mRcyView.addItemDecoration(new GridSpacingItemDecoration(columnNum, 34, 30));
        mRcyView.setLayoutManager(gridLayoutManager);
        mCatalogTypes =  new ArrayList<>();
        setAdapter(mRcyView, mCatalogTypes);
        // Returning true consumes the touch, and the first event of any kind, such as a press,
        // dismisses the dialog.
        mViewClose1.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
        mViewClose2.setOnTouchListener((v, event) ->{
            dismiss();
            return true;
        });

    }

    protected abstract void setAdapter(RecyclerView rcyView, List<T> dataList);

    @ReceiveEvents(name = "close_catalog_type_drawer")
    private void onCataLogTypeChanged() {
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null listener is allowed; nothing is forwarded then.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    protected abstract void loadCatalogType();

    private int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimension up by name; an identifier of 0 means not found and the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
