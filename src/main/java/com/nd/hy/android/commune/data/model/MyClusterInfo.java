package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the class list answer: the user's classes.
 */
public class MyClusterInfo implements Serializable {

    @JsonProperty("clusterForMobileList")
    private List<ClusterForMobile> clusterForMobileList;

    public List<ClusterForMobile> getClusterForMobileList() {
        return clusterForMobileList;
    }
}
