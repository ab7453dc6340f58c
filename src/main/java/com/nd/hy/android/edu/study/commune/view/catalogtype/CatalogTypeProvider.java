package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.Context;

import com.nd.hy.android.commune.data.model.CatalogType;

/**
 * The catalog type currently chosen in a catalog type dialog, shared by the course list and the
 * selection screens. Until one is chosen it is the "all" type (classifyId 0).
 */
public enum CatalogTypeProvider {
    INSTANCE;

    private CatalogType currCatalogType;

    public void init(Context context) {
        currCatalogType = new CatalogType();
    }

    public void update(CatalogType catalogType) {
        if (catalogType != null) {
            currCatalogType = catalogType;
        }
    }

    public CatalogType getCurrCatalogType() {
        if (currCatalogType == null) {
            currCatalogType = new CatalogType();
        }
        return currCatalogType;
    }

    public int getCurrCatalogId() {
        return getCurrCatalogType().getClassifyId();
    }
}
