/*
 * Mirrors the comment answer's three levels: courseCommentEntryMap holds the total and a
 * courseCommentList object, which wraps the courseComments array. A caller walks
 * getCourseCommentEntryMap().getCourseCommentList().getCourseComments(), and any level is null
 * when its key is absent. Each CourseComment arrives with uid and courseId unset, because those
 * columns have no JSON key and stay empty until the caller sets them.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the course comment list answer: one page of comments and the total.
 */
public class CourseCommentEntry implements Serializable {

    @JsonProperty("courseCommentEntryMap")
    private CourseCommentEntryMap courseCommentEntryMap;

    public CourseCommentEntryMap getCourseCommentEntryMap() {
        return courseCommentEntryMap;
    }

    public static class CourseCommentEntryMap implements Serializable {
        @JsonProperty("courseCommentList")
        private CourseCommentList courseCommentList;
        @JsonProperty("totalCount")
        private int totalCount;

        public CourseCommentList getCourseCommentList() {
            return courseCommentList;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class CourseCommentList implements Serializable {
        @JsonProperty("courseComments")
        private List<CourseComment> courseComments;

        public List<CourseComment> getCourseComments() {
            return courseComments;
        }
    }
}
