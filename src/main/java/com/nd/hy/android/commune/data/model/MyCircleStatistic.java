package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One syllabus of a class with the user's progress in it: usedCount of totalCount (class hours
 * for course syllabi, posts for "discuss"). The syllabusType decides which screen and which
 * selection rules apply.
 */
public class MyCircleStatistic implements Serializable {

    @JsonProperty("syllabusId")
    private long syllabusId;
    @JsonProperty("syllabusName")
    private String syllabusName;
    @JsonProperty("syllabusType")
    private String syllabusType;
    @JsonProperty("usedCount")
    private int usedCount;
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("isRequired")
    private boolean required;
    @JsonProperty("isSelectByCourseModule")
    private boolean selectByCourseModule;

    public long getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusName() {
        return syllabusName;
    }

    public String getSyllabusType() {
        return syllabusType;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSelectByCourseModule() {
        return selectByCourseModule;
    }
}
