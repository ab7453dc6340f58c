/*
 * Holds only the studyCenterInfo object, so callers reach the counts and rows through
 * getStudyCenterInfo(), which is null when absent.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the "my courses" answer.
 */
public class StudyCenterEntryMap implements Serializable {

    @JsonProperty("studyCenterInfo")
    private StudyCenterInfo studyCenterInfo;

    public StudyCenterInfo getStudyCenterInfo() {
        return studyCenterInfo;
    }
}
