/*
 * Wraps one CourseContent in resourceContentMap, read as
 * getResourceContentMap().getCourseContent(). The content's userName and courseName columns come
 * back unset, since neither has a JSON key.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the single course content answer.
 */
public class ResourceContentEntry implements Serializable {

    @JsonProperty("resourceContentMap")
    private ResourceContentMap resourceContentMap;

    public ResourceContentMap getResourceContentMap() {
        return resourceContentMap;
    }

    public static class ResourceContentMap implements Serializable {
        @JsonProperty("courseContent")
        private CourseContent courseContent;

        public CourseContent getCourseContent() {
            return courseContent;
        }
    }
}
