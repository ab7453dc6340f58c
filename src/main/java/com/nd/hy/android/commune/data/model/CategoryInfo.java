/*
 * Plain serializable bean for a course category or module that forms a tree through
 * childCategoryInfoList, each child being another CategoryInfo. It has no JSON or column
 * annotations, and every field keeps its default until its setter runs. The child list is
 * therefore null until set, and categoryId is 0.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A course category (or course module) as the selection screens show it, with its child
 * categories.
 */
public class CategoryInfo implements Serializable {

    private long categoryId;
    private String categoryName;
    private List<CategoryInfo> childCategoryInfoList;

    public CategoryInfo() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryInfo> getChildCategoryInfoList() {
        return childCategoryInfoList;
    }

    public void setChildCategoryInfoList(List<CategoryInfo> childCategoryInfoList) {
        this.childCategoryInfoList = childCategoryInfoList;
    }
}
