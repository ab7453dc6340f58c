package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the friend list answer: one page of friends and the total.
 */
public class MyBuddyInfoEntryMap implements Serializable {

    @JsonProperty("buddyList")
    private List<SimpleUser> buddyList;
    @JsonProperty("totalCount")
    private int totalCount;

    public List<SimpleUser> getBuddyList() {
        return buddyList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
