package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A list of course categories: the data of the category answer, and the children of a category.
 */
public class OrgInteriorCategoryEntryMap implements Serializable {

    @JsonProperty("orgInteriorCategoryList")
    private List<OrgInteriorCategory> orgInteriorCategoryList;

    public List<OrgInteriorCategory> getOrgInteriorCategoryList() {
        return orgInteriorCategoryList;
    }
}
