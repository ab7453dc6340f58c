/*
 * Holds one cluster-and-circle entry both as parsed from a JSON response and as an ActiveAndroid
 * table row, so most fields carry a JSON key and a column name that match. Jackson fills the
 * annotated fields from the response. userName, projectId and isSelected have columns but no JSON
 * key, so they hold only what the app sets. Being Serializable, an instance can also be passed
 * whole between components.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ClusterForMobile extends Model implements Serializable {

    /**
     * userName and projectId are stored columns with no JSON key, so parsing leaves them null.
     */
    @Column(name = "userName")
    private String userName;
    @Column(name = "projectId")
    private String projectId;

    /**
     * Public no-arg constructor, which Jackson and ActiveAndroid both need so they can create an
     * instance before filling its fields.
     */
    public ClusterForMobile() {
    }

    @JsonProperty("clusterId")
    @Column(name = "clusterId")
    private long clusterId;
    @JsonProperty("clusterName")
    @Column(name = "clusterName")
    private String clusterName;
    /**
     * The JSON key and column are both spelled plateformId, and the key must keep that exact
     * spelling for Jackson to match it.
     */
    @JsonProperty("plateformId")
    @Column(name = "plateformId")
    private long plateformId;
    @JsonProperty("plateformName")
    @Column(name = "plateformName")
    private String plateformName;
    @JsonProperty("circleNum")
    @Column(name = "circleNum")
    private int circleNum;
    @JsonProperty("circleId")
    @Column(name = "circleId")
    private long circleId;
    @JsonProperty("circleName")
    @Column(name = "circleName")
    private String circleName;
    /**
     * Read back through isCircleIsOutOfDate, the accessor name built from the field name.
     */
    @JsonProperty("circleIsOutOfDate")
    @Column(name = "circleIsOutOfDate")
    private boolean circleIsOutOfDate;
    /**
     * start and end stay raw strings; nothing here parses them as dates, so any format checking
     * falls to the caller.
     */
    @JsonProperty("start")
    @Column(name = "start")
    private String start;
    @JsonProperty("end")
    @Column(name = "end")
    private String end;
    /**
     * Unlike the numeric cluster, platform and circle ids, the chat group id is a string, so it is
     * stored and compared as text.
     */
    @JsonProperty("chatGroupId")
    @Column(name = "chatGroupId")
    private String chatGroupId;
    /**
     * The JSON key statisticDTOList fills a single MyCircleStatisticInfo object, not a list, under
     * a differently named field, and the column is flagged isJsonText for that nested object.
     */
    @JsonProperty("statisticDTOList")
    @Column(name = "statisticDTOList" ,isJsonText = true)
    private MyCircleStatisticInfo myCircleStatisticInfo;
    /**
     * Selection state with no JSON key: parsing leaves it false, and setIsSelected and setSelected
     * both write this same field.
     */
    @Column(name = "isSelected")
    private boolean isSelected;


    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public long getPlateformId() {
        return plateformId;
    }

    public void setPlateformId(long plateformId) {
        this.plateformId = plateformId;
    }

    public String getPlateformName() {
        return plateformName;
    }

    public void setPlateformName(String plateformName) {
        this.plateformName = plateformName;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public boolean isCircleIsOutOfDate() {
        return circleIsOutOfDate;
    }

    public void setCircleIsOutOfDate(boolean circleIsOutOfDate) {
        this.circleIsOutOfDate = circleIsOutOfDate;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public MyCircleStatisticInfo getMyCircleStatisticInfo() {
        return myCircleStatisticInfo;
    }

    public void setMyCircleStatisticInfo(MyCircleStatisticInfo myCircleStatisticInfo) {
        this.myCircleStatisticInfo = myCircleStatisticInfo;
    }

    /**
     * Lists every field, with the nested statistics object rendered through string concatenation
     * (null prints as "null"), so one log line shows the whole row.
     */
    @Override
    public String toString() {
        return "ClusterForMobile{" +
                "userName='" + userName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", clusterId=" + clusterId +
                ", clusterName='" + clusterName + '\'' +
                ", plateformId=" + plateformId +
                ", plateformName='" + plateformName + '\'' +
                ", circleNum=" + circleNum +
                ", circleId=" + circleId +
                ", circleName='" + circleName + '\'' +
                ", circleIsOutOfDate=" + circleIsOutOfDate +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", chatGroupId='" + chatGroupId + '\'' +
                ", myCircleStatisticInfo=" + myCircleStatisticInfo +
                ", isSelected=" + isSelected +
                '}';
    }
}
