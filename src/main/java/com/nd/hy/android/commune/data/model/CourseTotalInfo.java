/*
 * Groups a list of circle courses with their summary figures: total time, resource ids, assessment
 * counts and a total count. It has no JSON or column annotations and is populated through its
 * setters.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTotalInfo implements Serializable{
    private List<CircleCourse> dataList;
    private String totalCourseTime;
    private List<Long> syllabusResIdList;
    /**
     * Both assessment counts start at 0, so an instance that never receives them reports zero
     * completed out of zero required.
     */
    private int assessmentComplete=0;
    private int assessmentRequire=0;
    private int totalCount;

    public List<CircleCourse> getDataList() {
        return dataList;
    }

    public void setDataList(List<CircleCourse> dataList) {
        this.dataList = dataList;
    }

    public String getTotalCourseTime() {
        return totalCourseTime;
    }

    public void setTotalCourseTime(String totalCourseTime) {
        this.totalCourseTime = totalCourseTime;
    }

    /**
     * Creates and keeps an empty list on the first call when none is set, even after
     * setSyllabusResIdList(null), so this getter never returns null. Ids added to the returned
     * list stay in this object.
     */
    public List<Long> getSyllabusResIdList() {
        if(syllabusResIdList == null){
            syllabusResIdList = new ArrayList<>();
        }
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
