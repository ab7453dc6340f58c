/*
 * Represents one course entry in a study list, both as parsed from JSON and as an ActiveAndroid
 * row. Jackson fills the fields that have a JSON key. userName, projectId, circleId, syllabusId
 * and isCompleted have columns but no key, so parsing leaves them null or 0 and they hold whatever
 * the setters put there before a save. isOutOfDate has neither annotation and lives only in
 * memory.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterForMobile extends Model implements Serializable {
    /**
     * Public no-arg constructor, which Jackson and ActiveAndroid need in order to create the
     * object before filling fields.
     */
    public StudyCenterForMobile() {
    }

    @JsonProperty("coursePhoto")
    @Column(name = "coursePhoto")
    private String coursePhoto;

    /**
     * The JSON key starts with a capital R while the field is lower case, so the key must stay
     * Remark to match the response.
     */
    @JsonProperty("Remark")
    @Column(name = "Remark")
    private String remark;

    @JsonProperty("isRequired")
    @Column(name = "isRequired")
    private boolean isRequired;

    /**
     * Key and column are both spelled rescourceType and must keep that spelling to keep matching.
     */
    @JsonProperty("rescourceType")
    @Column(name = "rescourceType")
    private String rescourceType;

    /**
     * The content length is kept as the string received, not as a number, so arithmetic on it
     * needs parsing first.
     */
    @JsonProperty("contentLength")
    @Column(name = "contentLength")
    private String contentLength;

    private boolean isOutOfDate;

    public String getRescourceType() {
        return rescourceType;
    }

    public void setRescourceType(String rescourceType) {
        this.rescourceType = rescourceType;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public void setOutOfDate(boolean isOutOfDate) {
        this.isOutOfDate = isOutOfDate;
    }

    /**
     * Declared below the accessors, but mapped like the other fields, since the mapping goes by
     * key and column name rather than by position.
     */
    @JsonProperty("syllabusResourceId")
    @Column(name = "syllabusResourceId")
    private long syllabusResourceId;

    /**
     * Accessed through isNew() and setNew(), the bean-style names for a boolean field called
     * isNew.
     */
    @JsonProperty("isNew")
    @Column(name = "isNew")
    private boolean isNew;

    @Column(name = "userName")
    private String userName;
    @Column(name = "projectId")
    private String projectId;
    @Column(name = "circleId")
    private long circleId;
    @Column(name = "syllabusId")
    private long syllabusId;
    /**
     * Completion is held as a string column, not a boolean, so any check against it compares text.
     */
    @Column(name = "isCompleted")
    private String isCompleted;


    @JsonProperty("courseId")
    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("courseTitle")
    @Column(name = "courseTitle")
    private String courseTitle;

    @JsonProperty("dateLastStudy")
    @Column(name = "dateLastStudy")
    private String dateLastStudy;

    @JsonProperty("teacherName")
    @Column(name = "teacherName")
    private String teacherName;

    /**
     * Progress is stored as text, with no numeric parsing in this class.
     */
    @JsonProperty("studyProgress")
    @Column(name = "studyProgress")
    private String studyProgress;
    @JsonProperty("courseType")
    @Column(name = "courseType")
    private String courseType;
    /**
     * Holds 0 both when the response sends 0 and when the key is absent.
     */
    @JsonProperty("courseContentCount")
    @Column(name = "courseContentCount")
    private int courseContentCount;
    /**
     * canRemove and canView come straight from the response and stay false when their keys are
     * missing.
     */
    @JsonProperty("canRemove")
    @Column(name = "canRemove")
    private boolean canRemove;
    @JsonProperty("canView")
    @Column(name = "canView")
    private boolean canView;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDateLastStudy() {
        return dateLastStudy;
    }

    public void setDateLastStudy(String dateLastStudy) {
        this.dateLastStudy = dateLastStudy;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getCourseContentCount() {
        return courseContentCount;
    }

    public void setCourseContentCount(int courseContentCount) {
        this.courseContentCount = courseContentCount;
    }


    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    /**
     * Prints only the resource type and the course title, so the ids and flags do not appear in
     * logs.
     */
    @Override
    public String toString() {
        return "StudyCenterForMobile{" +
                "rescourseType='" + rescourceType + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                '}';
    }
}
