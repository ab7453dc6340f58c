package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the notice / plan detail answer.
 */
public class NoticePlanDetailMap implements Serializable {

    @JsonProperty("noticePlanDetail")
    private NoticePlanDetail noticePlanDetail;

    public NoticePlanDetail getNoticePlanDetail() {
        return noticePlanDetail;
    }
}
