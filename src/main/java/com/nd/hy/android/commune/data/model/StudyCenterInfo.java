/*
 * Jackson reads the counts straight into int fields, which stay 0 when their keys are absent. The
 * rows come through the StudyCenterList wrapper, so a caller reads
 * getStudyCenterList().getStudyCenterForMobileList().
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's courses in a syllabus, with the total number of rows and the class
 * hours required and completed.
 */
public class StudyCenterInfo implements Serializable {

    @JsonProperty("studyCenterList")
    private StudyCenterList studyCenterList;
    /**
     * This counts every row in the syllabus, not only this page, so it can be larger than the
     * list's size.
     */
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;

    public StudyCenterList getStudyCenterList() {
        return studyCenterList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    /**
     * This wrapper exists to match the JSON object around the studyCenterForMobileList array.
     */
    public static class StudyCenterList implements Serializable {
        @JsonProperty("studyCenterForMobileList")
        private List<StudyCenterForMobile> studyCenterForMobileList;

        public List<StudyCenterForMobile> getStudyCenterForMobileList() {
            return studyCenterForMobileList;
        }
    }
}
