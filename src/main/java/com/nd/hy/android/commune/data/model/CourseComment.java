package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One comment on a course, filled from JSON and cached with ActiveAndroid. The field uid holds the
 * name of the user who loaded it and is stored in the column "userId", which the cache criteria
 * query; author is the user who wrote it.
 */
public class CourseComment extends Model implements Serializable {

    public CourseComment() {
    }

    @JsonProperty("courseCommentId")
    @Column(name = "courseCommentId")
    private long courseCommentId;
    @JsonProperty("content")
    @Column(name = "content")
    private String content;
    @JsonProperty("author")
    @Column(name = "author")
    private String author;
    @JsonProperty("screenName")
    @Column(name = "screenName")
    private String screenName;
    @JsonProperty("createTime")
    @Column(name = "createTime")
    private String createTime;

    @Column(name = "userId")
    private String uid;
    @Column(name = "courseId")
    private long courseId;

    public long getCourseCommentId() {
        return courseCommentId;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
