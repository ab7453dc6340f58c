package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The full text of one notice or plan, filled from JSON and cached with ActiveAndroid per user,
 * class and notice id (columns without a JSON key, set by the service).
 */
public class NoticePlanDetail extends Model implements Serializable {

    public NoticePlanDetail() {
    }

    @JsonProperty("title")
    @Column(name = "title")
    private String title;
    @JsonProperty("content")
    @Column(name = "content")
    private String content;
    @JsonProperty("publisher")
    @Column(name = "publisher")
    private String publisher;
    @JsonProperty("publishTime")
    @Column(name = "publishTime")
    private String publishTime;

    @Column(name = "userName")
    private String userName;
    @Column(name = "circleId")
    private long circleId;
    @Column(name = "noticeAndPlanId")
    private long noticeAndPlanId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setNoticeAndPlanId(long noticeAndPlanId) {
        this.noticeAndPlanId = noticeAndPlanId;
    }
}
