package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The syllabus statistics of one class. Kept as JSON text in ClusterForMobile's column
 * "statisticDTOList", so it must write and read back through Jackson unchanged.
 */
public class MyCircleStatisticInfo implements Serializable {

    @JsonProperty("statisticList")
    private List<MyCircleStatistic> statisticList;

    public List<MyCircleStatistic> getStatisticList() {
        return statisticList;
    }
}
