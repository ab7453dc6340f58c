package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The ids of the courses the user has selected in a syllabus.
 */
public class SelectedCourseIdList implements Serializable {

    @JsonProperty("courseIdList")
    private List<Long> courseIdList;

    public List<Long> getCourseIdList() {
        return courseIdList;
    }
}
