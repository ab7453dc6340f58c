/*
 * Pairs a syllabus resource id with a course id as a plain value object, with no JSON, table or
 * Serializable support.
 */
package com.nd.hy.android.commune.data.model;

public class SaveCourseCategory {
    private long syllabusResourceId;
    private long courseId;

    /**
     * Leaves both ids at 0. The two-argument constructor takes the syllabus resource id first,
     * then the course id; both are long, so swapping them still compiles.
     */
    public SaveCourseCategory() {
    }

    public SaveCourseCategory(long syllabusResourceId, long courseId) {
        this.syllabusResourceId = syllabusResourceId;
        this.courseId = courseId;
    }

    @Override
    public String toString() {
        return "SaveCourseCategory{" +
                "syllabusResourceId=" + syllabusResourceId +
                ", courseId=" + courseId +
                '}';
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
