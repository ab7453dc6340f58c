/*
 * Serializable bean without JSON annotations from which a selection screen starts. It holds the
 * category tree, the assessment requirement, the ids of selected courses and syllabus resources,
 * the saved selections per category, and two length figures. Every list stays null until its
 * setter runs. totalCourseLength is text in HH:mm:ss while minTotalLength counts seconds, so
 * comparing them needs a conversion, e.g. "01:30:00" is 5400 seconds.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a selection screen starts from: the categories (or modules) and the user's current
 * selection with its length and the requirement. Built by the course service.
 */
public class CategoryMap implements Serializable {

    private List<CategoryInfo> categoryInfoList;
    private int assessmentRequire;
    /**
     * Course ids in the sense of CircleCourse.courseId; syllabusResIdList holds the separate
     * syllabus resource ids, matching CircleCourse.syllabusResourceId.
     */
    private List<Long> courseIdList;
    private List<Long> syllabusResIdList;
    private List<SaveCourseCategory> saveCourseCategoryList;
    /**
     * HH:mm:ss.
     */
    private String totalCourseLength;
    /**
     * Seconds.
     */
    private int minTotalLength;
    private List<String> syllabusResModuleList;

    public CategoryMap() {
    }

    public List<CategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(List<CategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public List<Long> getCourseIdList() {
        return courseIdList;
    }

    public void setCourseIdList(List<Long> courseIdList) {
        this.courseIdList = courseIdList;
    }

    public List<Long> getSyllabusResIdList() {
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    public List<SaveCourseCategory> getSaveCourseCategoryList() {
        return saveCourseCategoryList;
    }

    public void setSaveCourseCategoryList(List<SaveCourseCategory> saveCourseCategoryList) {
        this.saveCourseCategoryList = saveCourseCategoryList;
    }

    public String getTotalCourseLength() {
        return totalCourseLength;
    }

    public void setTotalCourseLength(String totalCourseLength) {
        this.totalCourseLength = totalCourseLength;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
    }

    public List<String> getSyllabusResModuleList() {
        return syllabusResModuleList;
    }

    public void setSyllabusResModuleList(List<String> syllabusResModuleList) {
        this.syllabusResModuleList = syllabusResModuleList;
    }
}
