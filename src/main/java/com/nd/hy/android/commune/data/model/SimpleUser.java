package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A friend of the logged-in user, filled from JSON and cached with ActiveAndroid. owner (the
 * logged-in user name) has no JSON key and is set before saving.
 */
public class SimpleUser extends Model implements Serializable {

    public SimpleUser() {
    }

    @Column(name = "owner")
    private String owner;
    @JsonProperty("username")
    @Column(name = "username")
    private String username;
    @JsonProperty("screenName")
    @Column(name = "screenName")
    private String screenName;
    @JsonProperty("accountPhotoUrl")
    @Column(name = "accountPhotoUrl")
    private String accountPhotoUrl;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }
}
