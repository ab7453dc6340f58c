/*
 * One node of the course category tree. Its orgInteriorCategoryEntryMap holds the child categories
 * as another list of OrgInteriorCategory, so the tree goes as deep as the JSON does. A branch ends
 * where that key is missing and the getter returns null.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course category with its child categories.
 */
public class OrgInteriorCategory implements Serializable {

    @JsonProperty("cId")
    private long cId;
    @JsonProperty("categoryName")
    private String categoryName;
    @JsonProperty("orgInteriorCategoryEntryMap")
    private OrgInteriorCategoryEntryMap orgInteriorCategoryEntryMap;

    public long getcId() {
        return cId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public OrgInteriorCategoryEntryMap getOrgInteriorCategoryEntryMap() {
        return orgInteriorCategoryEntryMap;
    }
}
