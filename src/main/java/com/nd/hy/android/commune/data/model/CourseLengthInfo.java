/*
 * Carries course-length figures from a JSON response: two nested objects, a minimum total length
 * as an int and the current total length as a string. Jackson fills all four fields through their
 * keys. There is no table mapping; the class is only Serializable.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseLengthInfo implements Serializable {


    /**
     * The JSON key selCategoryRemarkList fills a field named selectedCourseIdModuleList, so the
     * accessors follow the field name, not the key.
     */
    @JsonProperty("selCategoryRemarkList")
    private selCategoryRemarkList selectedCourseIdModuleList;
    @JsonProperty("selectedCourseIdList")
    private SelectedCourseIdList selectedCourseIdList;
    /**
     * minTotalLength is numeric while totalLength is text, so comparing the two needs a conversion
     * on the caller's side.
     */
    @JsonProperty("minTotalLength")
    private int minTotalLength;
    @JsonProperty("totalLength")
    private String totalLength;

    public selCategoryRemarkList getSelectedCourseIdModuleList() {
        return selectedCourseIdModuleList;
    }

    public void setSelectedCourseIdModuleList(selCategoryRemarkList selectedCourseIdModuleList) {
        this.selectedCourseIdModuleList = selectedCourseIdModuleList;
    }

    public int getMinTotalLength() {
        return minTotalLength;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
    }

    public SelectedCourseIdList getSelectedCourseIdList() {
        return selectedCourseIdList;
    }

    public void setSelectedCourseIdList(SelectedCourseIdList selectedCourseIdList) {
        this.selectedCourseIdList = selectedCourseIdList;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }




}
