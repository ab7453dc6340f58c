package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A course's introduction, filled from JSON and cached with ActiveAndroid. The field userId holds
 * the user name and is stored in the column "userName", which the cache criteria query.
 */
public class CourseInfo extends Model implements Serializable {

    public CourseInfo() {
    }

    @JsonProperty("courseId")
    @Column(name = "courseId")
    private long courseId;
    @JsonProperty("courseTitle")
    @Column(name = "courseTitle")
    private String courseTitle;
    @JsonProperty("teacherName")
    @Column(name = "teacherName")
    private String teacherName;
    @JsonProperty("introduction")
    @Column(name = "introduction")
    private String introduction;

    @Column(name = "userName")
    private String userId;

    public long getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
