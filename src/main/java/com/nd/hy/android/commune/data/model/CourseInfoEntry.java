/*
 * Mirrors the course info answer: courseInfoEntryMap holds the CourseInfo and a courseContentList
 * object wrapping the courseContents array, read as
 * getCourseInfoEntryMap().getCourseContentList().getCourseContents(). Both CourseInfo and each
 * CourseContent extend ActiveAndroid's Model and can be saved as they are. Their userId columns,
 * and CourseContent's courseName, have no JSON key and stay null until set.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the course info answer: the course's introduction and its contents.
 */
public class CourseInfoEntry implements Serializable {

    @JsonProperty("courseInfoEntryMap")
    private CourseInfoEntryMap courseInfoEntryMap;

    public CourseInfoEntryMap getCourseInfoEntryMap() {
        return courseInfoEntryMap;
    }

    public static class CourseInfoEntryMap implements Serializable {
        @JsonProperty("courseInfo")
        private CourseInfo courseInfo;
        @JsonProperty("courseContentList")
        private CourseContentList courseContentList;

        public CourseInfo getCourseInfo() {
            return courseInfo;
        }

        public CourseContentList getCourseContentList() {
            return courseContentList;
        }
    }

    public static class CourseContentList implements Serializable {
        @JsonProperty("courseContents")
        private List<CourseContent> courseContents;

        public List<CourseContent> getCourseContents() {
            return courseContents;
        }
    }
}
