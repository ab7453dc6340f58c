/*
 * Jackson fills the counts directly, and reaches the lists through small wrapper objects that
 * mirror the JSON nesting. So a caller reads the courses as
 * getCircleCourseList().getCircleCourseList() and the selected resource ids as
 * getSyllabusIdList().getSyllabusResIdList(). A wrapper is null when its key is missing from the
 * answer, and an int field then stays 0.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a syllabus's courses to choose from, with the total, the class hours required, and
 * the user's current selection (syllabus resource ids and course ids).
 */
public class CircleCourseInfo implements Serializable {

    /**
     * This holds a wrapper object, not the list: the answer nests the array under a key of the
     * same name one level down.
     */
    @JsonProperty("circleCourseList")
    private CircleCourseList circleCourseList;
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("syllabusIdList")
    private SyllabusIdList syllabusIdList;
    /**
     * This uses the shared SelectedCourseIdList, whose own key is also "courseIdList", so the JSON
     * holds courseIdList inside courseIdList.
     */
    @JsonProperty("courseIdList")
    private SelectedCourseIdList courseIdList;

    public CircleCourseList getCircleCourseList() {
        return circleCourseList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public SyllabusIdList getSyllabusIdList() {
        return syllabusIdList;
    }

    public SelectedCourseIdList getCourseIdList() {
        return courseIdList;
    }

    /**
     * This class exists only to match the extra JSON level.
     */
    public static class CircleCourseList implements Serializable {
        @JsonProperty("circleCourseList")
        private List<CircleCourse> circleCourseList;

        public List<CircleCourse> getCircleCourseList() {
            return circleCourseList;
        }
    }

    public static class SyllabusIdList implements Serializable {
        @JsonProperty("syllabusResIdList")
        private List<Long> syllabusResIdList;

        public List<Long> getSyllabusResIdList() {
            return syllabusResIdList;
        }
    }
}
