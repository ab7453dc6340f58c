package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The names of the course modules the user has chosen in a syllabus. The lower-case class name is
 * the one CourseLengthInfo refers to.
 */
public class selCategoryRemarkList implements Serializable {

    @JsonProperty("courseModuleIdList")
    private List<String> courseModuleIdList;

    public List<String> getCourseModuleIdList() {
        return courseModuleIdList;
    }
}
