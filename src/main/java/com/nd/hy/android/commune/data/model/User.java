/*
 * Models a user as an ActiveAndroid row keyed by a unique userId, filled from a JSON response in
 * which the personal details sit in a nested dto object. The top-level userId, photo, mobile, name
 * and work unit columns have no JSON key of their own. They get their values when dtoToUser copies
 * them from the dto after parsing. The cluster total and update flags come straight from top-level
 * JSON keys.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class User extends Model implements Serializable {

    /**
     * Unique with REPLACE on conflict: saving a second User with the same userId replaces the
     * stored row instead of failing. If dtoToUser has not run, the id is still 0, so each such
     * save replaces the previous one.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private long userId;

    /**
     * circleId has no JSON key and is not copied from the dto; it is set through setCircleId.
     */
    @Column(name = "circleId")
    private long circleId;

    @Column(name = "accountPhotoUrl")
    private String accountPhotoUrl;

    @Column(name = "mobile")
    private String mobile;

    @Column(name = "screenName")
    private String screenName;

    @Column(name = "username")
    private String username;

    @Column(name = "workUnit")
    private String workUnit;

    /**
     * clusterTotal, hasUpdateNotice and hasUpdatePlan read directly from top-level JSON keys, and
     * dtoToUser does not touch them.
     */
    @Column(name = "clusterTotal")
    @JsonProperty("clusterTotal")
    private int clusterTotal;

    @Column(name = "hasUpdateNotice")
    @JsonProperty("hasUpdateNotice")
    private boolean hasUpdateNotice;

    @Column(name = "hasUpdatePlan")
    @JsonProperty("hasUpdatePlan")
    private boolean hasUpdatePlan;

    /**
     * The accessor pair for this field is isFriend() and setIsFriend().
     */
    @Column(name = "isFriend")
    @JsonProperty("isFriend")
    private boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public int getClusterTotal() {
        return clusterTotal;
    }

    public void setClusterTotal(int clusterTotal) {
        this.clusterTotal = clusterTotal;
    }

    public boolean isHasUpdateNotice() {
        return hasUpdateNotice;
    }

    public void setHasUpdateNotice(boolean hasUpdateNotice) {
        this.hasUpdateNotice = hasUpdateNotice;
    }

    public boolean isHasUpdatePlan() {
        return hasUpdatePlan;
    }

    public void setHasUpdatePlan(boolean hasUpdatePlan) {
        this.hasUpdatePlan = hasUpdatePlan;
    }

    @JsonProperty("dto")
    private Dto dto;

    /**
     * Mirrors the JSON user details with public fields; the key ID, in capitals, maps to userId.
     */
    public static class Dto implements Serializable {

        @JsonProperty("accountPhotoUrl")
        public String accountPhotoUrl;

        @JsonProperty("mobile")
        public String mobile;

        @JsonProperty("screenName")
        public String screenName;

        @JsonProperty("ID")
        public long userId;

        @JsonProperty("username")
        public String username;

        @JsonProperty("workUnit")
        public String workUnit;

    }

    public Dto getDto() {
        return dto;
    }

    public void setDto(Dto dto) {
        this.dto = dto;
    }

    // Copies the nested dto fields into this user.
    public void dtoToUser(){
        // A null dto makes this a no-op that leaves every field as it was. Otherwise the six
        // detail fields are overwritten, with null where the dto lacks a value, while circleId,
        // clusterTotal and the flags stay unchanged.
        if(dto !=null){
            setUserId(dto.userId);
            setAccountPhotoUrl(dto.accountPhotoUrl);
            setMobile(dto.mobile);
            setScreenName(dto.screenName);
            setUsername(dto.username);
            setWorkUnit(dto.workUnit);
        }
    }

    /**
     * Includes dto, whose class defines no toString, so it prints in the default Object form.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", circleId=" + circleId +
                ", accountPhotoUrl='" + accountPhotoUrl + '\'' +
                ", mobile='" + mobile + '\'' +
                ", screenName='" + screenName + '\'' +
                ", username='" + username + '\'' +
                ", workUnit='" + workUnit + '\'' +
                ", clusterTotal=" + clusterTotal +
                ", hasUpdateNotice=" + hasUpdateNotice +
                ", hasUpdatePlan=" + hasUpdatePlan +
                ", isFriend=" + isFriend +
                ", dto=" + dto +
                '}';
    }
}
