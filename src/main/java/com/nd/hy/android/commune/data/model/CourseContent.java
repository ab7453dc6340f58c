package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One content (a lesson with its media file) of a course, filled from JSON and cached with
 * ActiveAndroid. The field userId holds the user name and is stored in the column "userName",
 * which is the column the cache criteria query.
 */
public class CourseContent extends Model implements Serializable {

    public CourseContent() {
    }

    @JsonProperty("courseContentId")
    @Column(name = "courseContentId")
    private long courseContentId;
    @JsonProperty("courseId")
    @Column(name = "courseId")
    private long courseId;
    @JsonProperty("contentTitle")
    @Column(name = "contentTitle")
    private String contentTitle;
    /**
     * Length in minutes, e.g. "12.5".
     */
    @JsonProperty("length")
    @Column(name = "length")
    private String length;
    /**
     * Percent as an integer string, "0" to "100".
     */
    @JsonProperty("studyProgress")
    @Column(name = "studyProgress")
    private String studyProgress;
    /**
     * Absolute URL of the content's media file.
     */
    @JsonProperty("resourceUrl")
    @Column(name = "resourceUrl")
    private String resourceUrl;

    @Column(name = "userName")
    private String userId;
    @Column(name = "courseName")
    private String courseName;

    public long getCourseContentId() {
        return courseContentId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getLength() {
        return length;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
