/*
 * A catalog-type dialog that fills its RecyclerView with a CatalogModuleTypeAdapter over the list
 * given to newInstance.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.view.base.BaseCatalogModuleTypeDialog;

import java.util.List;

public class CatalogModuleTypeDialogFrag  extends BaseCatalogModuleTypeDialog{

    private List<CatalogType> catalogTypeList;

    /**
     * The list is kept in a field rather than in fragment arguments, and setAdapter reads it from
     * that field.
     */
    public static CatalogModuleTypeDialogFrag newInstance(List<CatalogType> catalogTypeList){
        CatalogModuleTypeDialogFrag dialog = new CatalogModuleTypeDialogFrag();
        dialog.catalogTypeList = catalogTypeList;
        return dialog;
    }

    @Override
    protected void setAdapter( RecyclerView rcyView, List dataList) {
        // getActivity supplies the adapter's context, so this must run while the dialog is
        // attached.
        mAdapter = new CatalogModuleTypeAdapter(getActivity(), catalogTypeList);
        rcyView.setAdapter(mAdapter);

    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected void loadCatalogType() {

    }



}
