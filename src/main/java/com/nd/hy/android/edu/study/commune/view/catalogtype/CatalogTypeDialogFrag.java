/*
 * Feeds BaseCatalogTypeDialog a list given up front: loadCatalogType hands it to doUpdate, and
 * setAdapter builds a CommonRcvAdapter whose rows are all CatalogModuleTypeItem. A dismissal is
 * passed on to an optional listener.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.view.base.BaseCatalogTypeDialog;
import com.nd.hy.android.edu.study.commune.view.callback.OnDialogDismissListener;

import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

/**
 * Grid of the catalog types passed to newInstance; the one of CatalogTypeProvider is shown
 * selected, and a tap chooses another (see CatalogModuleTypeItem).
 */
public class CatalogTypeDialogFrag extends BaseCatalogTypeDialog<CatalogType> {

    /**
     * Set only by newInstance; null for an instance made any other way.
     */
    private List<CatalogType> catalogTypeList;
    private OnDialogDismissListener onDialogDismissListener;

    public static CatalogTypeDialogFrag newInstance(List<CatalogType> catalogTypeList) {
        CatalogTypeDialogFrag dialog = new CatalogTypeDialogFrag();
        dialog.catalogTypeList = catalogTypeList;
        return dialog;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    protected void setAdapter(RecyclerView rcyView, List<CatalogType> dataList) {
        mAdapter = new CommonRcvAdapter<CatalogType>(dataList) {
            @Override
            public AdapterItem<CatalogType> createItem(Object type) {
                // Every row, whatever its type, gets an item that holds this adapter.
                return new CatalogModuleTypeItem(this);
            }
        };
        rcyView.setAdapter(mAdapter);
    }

    @Override
    protected void loadCatalogType() {
        doUpdate(catalogTypeList);
    }

    @Override
    protected int getAnimStyle() {
        // Same as the base's default of 0: no custom window animation.
        return 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base's dismiss handling runs first, then the listener, if one is set.
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss(dialog);
        }
    }
}
