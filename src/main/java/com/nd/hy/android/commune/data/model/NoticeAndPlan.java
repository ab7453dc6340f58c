package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One notice or plan of a class (a list row), filled from JSON and cached with ActiveAndroid. The
 * field type is stored in the column "noticePlanType", which the cache criteria query.
 */
public class NoticeAndPlan extends Model implements Serializable {

    public NoticeAndPlan() {
    }

    @JsonProperty("circleNoticeId")
    @Column(name = "circleNoticeId")
    private long circleNoticeId;
    @JsonProperty("title")
    @Column(name = "title")
    private String title;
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
    @Column(name = "noticePlanType")
    private String type;

    public long getCircleNoticeId() {
        return circleNoticeId;
    }

    public String getTitle() {
        return title;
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

    public void setType(String type) {
        this.type = type;
    }
}
