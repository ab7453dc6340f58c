package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the selected course length answer.
 */
public class CourseLengthInfoMap implements Serializable {

    @JsonProperty("courseLengthInfo")
    private CourseLengthInfo courseLengthInfo;

    public CourseLengthInfo getCourseLengthInfo() {
        return courseLengthInfo;
    }
}
