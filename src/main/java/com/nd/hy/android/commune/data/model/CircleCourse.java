/*
 * Serves as both the JSON shape and the database row of one selectable course. Each JSON-mapped
 * field is also an ActiveAndroid column of the same name, so a parsed object can be saved once its
 * scope columns are set. Apart from setSelected, the JSON fields have only getters, so they stay
 * as parsed. contentLength is text such as "00:45:00" for 45 minutes, not a number of seconds.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One course offered by a syllabus for selection (required or elective), filled from JSON and
 * cached with ActiveAndroid. userName, projectId, circleId, syllabusId and categoryId are columns
 * without a JSON key, set by the service before saving. beforeSelected is neither: it only keeps
 * the selection state the server answered, to compare with local changes.
 */
public class CircleCourse extends Model implements Serializable {

    /**
     * Jackson and ActiveAndroid both create instances through this no-argument constructor.
     */
    public CircleCourse() {
    }

    @JsonProperty("courseId")
    @Column(name = "courseId")
    private long courseId;
    @JsonProperty("syllabusResourceId")
    @Column(name = "syllabusResourceId")
    private long syllabusResourceId;
    @JsonProperty("title")
    @Column(name = "title")
    private String title;
    @JsonProperty("coursePhoto")
    @Column(name = "coursePhoto")
    private String coursePhoto;
    @JsonProperty("teacherName")
    @Column(name = "teacherName")
    private String teacherName;
    /**
     * HH:mm:ss.
     */
    @JsonProperty("contentLength")
    @Column(name = "contentLength")
    private String contentLength;
    /**
     * The JSON key isRequired binds to the field required through the annotation, not the field
     * name; isSelected and selected work the same way.
     */
    @JsonProperty("isRequired")
    @Column(name = "isRequired")
    private boolean required;
    @JsonProperty("canRemoved")
    @Column(name = "canRemoved")
    private boolean canRemoved;
    @JsonProperty("isSelected")
    @Column(name = "isSelected")
    private boolean selected;

    private boolean beforeSelected;

    @Column(name = "userName")
    private String userName;
    @Column(name = "projectId")
    private String projectId;
    @Column(name = "circleId")
    private long circleId;
    @Column(name = "syllabusId")
    private long syllabusId;
    @Column(name = "categoryId")
    private String categoryId;

    public long getCourseId() {
        return courseId;
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getContentLength() {
        return contentLength;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isCanRemoved() {
        return canRemoved;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBeforeSelected() {
        return beforeSelected;
    }

    public void setBeforeSelected(boolean beforeSelected) {
        this.beforeSelected = beforeSelected;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
