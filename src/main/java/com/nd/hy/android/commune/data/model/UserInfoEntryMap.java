package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the account info answer: the user, whose profile is in its nested dto.
 */
public class UserInfoEntryMap implements Serializable {

    @JsonProperty("user")
    private User user;

    public User getUser() {
        return user;
    }
}
