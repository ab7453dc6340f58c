package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the selection course list answer.
 */
public class CircleCourseEntryMap implements Serializable {

    @JsonProperty("circleCourseInfo")
    private CircleCourseInfo circleCourseInfo;

    public CircleCourseInfo getCircleCourseInfo() {
        return circleCourseInfo;
    }
}
