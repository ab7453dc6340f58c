package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the "may this course be deleted" answer: isReach tells whether the selection still
 * reaches the syllabus's required length without the course.
 */
public class DelResSelectionResultMap implements Serializable {

    @JsonProperty("delResSelectionResult")
    private DelResSelectionResult delResSelectionResult;

    public DelResSelectionResult getDelResSelectionResult() {
        return delResSelectionResult;
    }

    public static class DelResSelectionResult implements Serializable {
        @JsonProperty("isReach")
        private boolean reach;

        public boolean isReach() {
            return reach;
        }
    }
}
